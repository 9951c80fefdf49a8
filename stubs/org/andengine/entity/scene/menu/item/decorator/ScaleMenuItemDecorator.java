// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends BaseMenuItemDecorator {
    private final float mSelected, mUnselected;

    public ScaleMenuItemDecorator(IMenuItem item, float selected, float unselected) {
        super(item);
        mSelected = selected;
        mUnselected = unselected;
        setScale(unselected);
    }

    @Override public void onSelected() { super.onSelected(); setScale(mSelected); }
    @Override public void onUnselected() { super.onUnselected(); setScale(mUnselected); }
}
