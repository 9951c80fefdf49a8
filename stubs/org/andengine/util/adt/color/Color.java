// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.util.adt.color;

public class Color {
    public static final int WHITE_ABGR_PACKED_INT = 0xFFFFFFFF;
    public static final Color WHITE = new Color(1, 1, 1);

    private final float mRed, mGreen, mBlue;

    public Color(float red, float green, float blue) {
        mRed = red;
        mGreen = green;
        mBlue = blue;
    }

    public float getRed() { return mRed; }
    public float getGreen() { return mGreen; }
    public float getBlue() { return mBlue; }
}
