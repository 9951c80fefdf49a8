// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g.c;

import org.andengine.opengl.a.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** TextMenuItem. */
public class b_2 extends g.a.b.l.Text implements Selectable {
    private final int mID;

    public b_2(int id, Font font, CharSequence text, VertexBufferObjectManager vbom) {
        super(0, 0, font, text, vbom);
        mID = id;
    }

    @Override public int getID() { return mID; }
    @Override public void onSelected() { }
    @Override public void onUnselected() { }
}
