// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();
    float getHeight();
}
