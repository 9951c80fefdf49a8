// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.c.j;

/** TextureRegion, cut into tiles in one row or more. */
public class b_2 implements f_2 {
    private final float mWidth, mHeight;
    private final int mColumns, mRows;

    public b_2(float width, float height, int columns, int rows) {
        mWidth = width;
        mHeight = height;
        mColumns = columns;
        mRows = rows;
    }

    @Override public float getWidth() { return mWidth / mColumns; }
    @Override public float getHeight() { return mHeight / mRows; }
    @Override public int getTileCount() { return mColumns * mRows; }
    @Override public f_2 deepCopy() { return new b_2(mWidth, mHeight, mColumns, mRows); }
}
