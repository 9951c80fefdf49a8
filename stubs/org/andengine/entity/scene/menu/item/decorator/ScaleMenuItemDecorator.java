// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g.c.c;

import g.a.b.i.g.c.Selectable;

/** ScaleMenuItemDecorator. */
public class c_2 extends a_2 {
    private final float mSelected, mUnselected;

    public c_2(Selectable item, float selected, float unselected) {
        super(item);
        mSelected = selected;
        mUnselected = unselected;
        setScale(unselected);
    }

    @Override public void onSelected() { super.onSelected(); setScale(mSelected); }
    @Override public void onUnselected() { super.onUnselected(); setScale(mUnselected); }
}
