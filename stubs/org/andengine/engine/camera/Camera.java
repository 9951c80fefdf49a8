// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.camera;

public class Camera {
    private final float mWidth, mHeight;
    private org.andengine.engine.camera.hud.HUD mHUD;

    public Camera(float x, float y, float width, float height) {
        mWidth = width;
        mHeight = height;
    }

    public float getWidth() { return mWidth; }
    public float getHeight() { return mHeight; }
    public void setHUD(org.andengine.engine.camera.hud.HUD hud) { mHUD = hud; }
    public org.andengine.engine.camera.hud.HUD getHUD() { return mHUD; }
}
