// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** As large as its texture region. */
public class Sprite extends org.andengine.entity.Entity {
    public Sprite(float x, float y, ITextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region.getWidth(), region.getHeight());
    }
}
