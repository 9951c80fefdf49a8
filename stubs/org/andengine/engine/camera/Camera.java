// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.a;

/** Camera: E sets the HUD, m gets it. */
public class a_2 {
    private final float mWidth, mHeight;
    private org.andengine.engine.a.b.a_2 mHUD;

    public a_2(float x, float y, float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void E(org.andengine.engine.a.b.a_2 hud) { mHUD = hud; }
    public org.andengine.engine.a.b.a_2 m() { return mHUD; }
}
