// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.primitive;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Line extends org.andengine.entity.Entity {
    private float mX2, mY2;

    public Line(float x1, float y1, float x2, float y2, float lineWidth, VertexBufferObjectManager vbom) {
        setPosition(x1, y1, x2, y2);
    }

    public void setPosition(float x1, float y1, float x2, float y2) {
        setPosition(x1, y1);
        mX2 = x2;
        mY2 = y2;
    }
}
