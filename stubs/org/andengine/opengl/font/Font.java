// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.font;

public class Font {
    private final float mSize;

    public Font(float size) { mSize = size; }

    public float getSize() { return mSize; }
    public void load() { }
}
