// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.texture.region;

/** Its size is one tile's. */
public interface ITiledTextureRegion extends ITextureRegion {
    int getTileCount();
    ITiledTextureRegion deepCopy();
}
