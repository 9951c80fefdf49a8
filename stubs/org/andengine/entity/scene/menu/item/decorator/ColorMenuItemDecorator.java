// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g.c.c;

import g.a.b.Entity;
import g.a.b.i.g.c.Selectable;

/** ColorMenuItemDecorator. */
public class b_2 extends a_2 {
    private final org.andengine.util.h.c.a_2 mSelected, mUnselected;

    public b_2(Selectable item, org.andengine.util.h.c.a_2 selected, org.andengine.util.h.c.a_2 unselected) {
        super(item);
        mSelected = selected;
        mUnselected = unselected;
        ((Entity) item).setColor(unselected);
    }

    @Override public void onSelected() { super.onSelected(); ((Entity) mItem).setColor(mSelected); }
    @Override public void onUnselected() { super.onUnselected(); ((Entity) mItem).setColor(mUnselected); }
}
