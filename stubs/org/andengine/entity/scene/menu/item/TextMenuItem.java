// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu.item;

import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class TextMenuItem extends org.andengine.entity.text.Text implements IMenuItem {
    private final int mID;

    public TextMenuItem(int id, Font font, CharSequence text, VertexBufferObjectManager vbom) {
        super(0, 0, font, text, vbom);
        mID = id;
    }

    @Override public int getID() { return mID; }
    @Override public void onSelected() { }
    @Override public void onUnselected() { }
}
