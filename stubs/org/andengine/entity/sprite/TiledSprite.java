// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Shows one tile of its region. */
public class TiledSprite extends Sprite {
    private final int mTileCount;
    private int mTileIndex;

    public TiledSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        mTileCount = region.getTileCount();
    }

    public int getTileCount() { return mTileCount; }
    public int getCurrentTileIndex() { return mTileIndex; }
    public void setCurrentTileIndex(int index) { mTileIndex = index; }
}
