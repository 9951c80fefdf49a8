// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g.c.c;

import g.a.b.Entity;
import g.a.b.i.g.c.Selectable;

/** BaseMenuItemDecorator: wraps an item, of the item's size, with the item as its child. */
public abstract class a_2 extends Entity implements Selectable {
    protected final Selectable mItem;

    protected a_2(Selectable item) {
        super(0, 0, ((Entity) item).getWidth(), ((Entity) item).getHeight());
        mItem = item;
        ((Entity) item).setPosition(getWidth() / 2, getHeight() / 2);
        attachChild((Entity) item);
    }

    public Selectable getItem() { return mItem; }
    @Override public int getID() { return mItem.getID(); }
    @Override public void onSelected() { mItem.onSelected(); }
    @Override public void onUnselected() { mItem.onUnselected(); }
}
