// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.k;

import org.andengine.opengl.c.j.f_2;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** TiledSprite: shows one tile of its region. */
public class e_2 extends Sprite {
    private final int mTileCount;
    private int mTileIndex;

    public e_2(float x, float y, f_2 region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
        mTileCount = region.getTileCount();
    }

    public int getTileCount() { return mTileCount; }
    public int getCurrentTileIndex() { return mTileIndex; }
    public void setCurrentTileIndex(int index) { mTileIndex = index; }
}
