// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.c.j;

/** ITiledTextureRegion: its size is one tile's. */
public interface f_2 extends ITextureRegion {
    int getTileCount();
    f_2 deepCopy();
}
