// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.k;

import org.andengine.opengl.c.j.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** Sprite: as large as its texture region. */
public class Sprite extends g.a.b.Entity {
    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), region.getHeight());
    }
}
