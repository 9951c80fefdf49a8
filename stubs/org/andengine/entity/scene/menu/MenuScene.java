// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

/** Lays its items out in a column; its listener is called when a touch is released over an item. */
public class MenuScene extends org.andengine.entity.scene.Scene {
    public interface IOnMenuItemClickListener {
        boolean onMenuItemClicked(MenuScene menuScene, IMenuItem item, float localX, float localY);
    }

    private final org.andengine.engine.camera.Camera mCamera;
    private final ArrayList<Entity> mItems = new ArrayList<>();
    private IOnMenuItemClickListener mListener;

    public MenuScene(org.andengine.engine.camera.Camera camera) { mCamera = camera; }

    public void addMenuItem(IMenuItem item) {
        Entity entity = (Entity) item;
        mItems.add(entity);
        attachChild(entity);
        registerTouchArea(entity);
    }

    public void buildAnimations() {
        float total = 0;
        for (Entity item : mItems) total += item.getHeight();
        float top = mCamera.getHeight() / 2 + total / 2;
        for (Entity item : mItems) {
            item.setPosition(mCamera.getWidth() / 2, top - item.getHeight() / 2);
            top -= item.getHeight();
        }
    }

    public void setOnMenuItemClickListener(IOnMenuItemClickListener listener) { mListener = listener; }

    @Override
    protected boolean onAreaTouched(Entity area, org.andengine.input.touch.TouchEvent event, float localX, float localY) {
        if (!(area instanceof IMenuItem)) return super.onAreaTouched(area, event, localX, localY);
        IMenuItem item = (IMenuItem) area;
        if (event.isActionDown()) {
            item.onSelected();
            return true;
        }
        if (!event.isActionUp()) return true;
        item.onUnselected();
        return mListener != null && mListener.onMenuItemClicked(this, item, localX, localY);
    }
}
