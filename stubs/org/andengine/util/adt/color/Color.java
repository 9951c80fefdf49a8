// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.util.h.c;

/** Color; B is white as a packed int, d is white. */
public class a_2 {
    public static final int B = 0xFFFFFFFF;
    public static final a_2 d = new a_2(1, 1, 1);

    private final float mRed, mGreen, mBlue;

    public a_2(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
}
