// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

/** Wraps an item, of the item's size, with the item as its child. */
public abstract class BaseMenuItemDecorator extends Entity implements IMenuItem {
    protected final IMenuItem mItem;

    protected BaseMenuItemDecorator(IMenuItem item) {
        super(0, 0, ((Entity) item).getWidth(), ((Entity) item).getHeight());
        mItem = item;
        ((Entity) item).setPosition(getWidth() / 2, getHeight() / 2);
        attachChild((Entity) item);
    }

    public IMenuItem getItem() { return mItem; }
    @Override public int getID() { return mItem.getID(); }
    @Override public void onSelected() { mItem.onSelected(); }
    @Override public void onUnselected() { mItem.onUnselected(); }
}
