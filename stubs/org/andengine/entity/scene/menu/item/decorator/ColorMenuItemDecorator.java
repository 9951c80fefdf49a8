// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ColorMenuItemDecorator extends BaseMenuItemDecorator {
    private final org.andengine.util.adt.color.Color mSelected, mUnselected;

    public ColorMenuItemDecorator(IMenuItem item, org.andengine.util.adt.color.Color selected, org.andengine.util.adt.color.Color unselected) {
        super(item);
        mSelected = selected;
        mUnselected = unselected;
        ((Entity) item).setColor(unselected);
    }

    @Override public void onSelected() { super.onSelected(); ((Entity) mItem).setColor(mSelected); }
    @Override public void onUnselected() { super.onUnselected(); ((Entity) mItem).setColor(mUnselected); }
}
