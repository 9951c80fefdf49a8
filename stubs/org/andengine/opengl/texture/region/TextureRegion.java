// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.texture.region;

/** TextureRegion from an asset image, cut into tiles in one row or more. */
public class TextureRegion implements ITiledTextureRegion {
    private final String mSource;
    private final float mWidth, mHeight;
    private final int mColumns, mRows;

    public TextureRegion(String source, float width, float height, int columns, int rows) {
        mSource = source;
        mWidth = width;
        mHeight = height;
        mColumns = columns;
        mRows = rows;
    }

    public String getSource() { return mSource; }
    @Override public float getWidth() { return mWidth / mColumns; }
    @Override public float getHeight() { return mHeight / mRows; }
    @Override public int getTileCount() { return mColumns * mRows; }
    @Override public ITiledTextureRegion deepCopy() { return new TextureRegion(mSource, mWidth, mHeight, mColumns, mRows); }
}
