// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i.g;

import java.util.ArrayList;

import g.a.b.Entity;
import g.a.b.i.g.c.Selectable;

/** MenuScene: w adds an item, y lays the items out in a column, E sets the listener, called when a touch is released over an item. */
public class MenuScene extends g.a.b.i.e_2 {
    public interface a_3 {
        boolean onMenuItemClicked(MenuScene menuScene, Selectable item, float localX, float localY);
    }

    private final org.andengine.engine.a.a_2 mCamera;
    private final ArrayList<Entity> mItems = new ArrayList<>();
    private a_3 mListener;

    public MenuScene(org.andengine.engine.a.a_2 camera) { mCamera = camera; }

    public void w(Selectable item) {
        Entity entity = (Entity) item;
        mItems.add(entity);
        attachChild(entity);
        registerTouchArea(entity);
    }

    public void y() {
        float total = 0;
        for (Entity item : mItems) total += item.getHeight();
        float top = mCamera.getHeight() / 2 + total / 2;
        for (Entity item : mItems) {
            item.setPosition(mCamera.getWidth() / 2, top - item.getHeight() / 2);
            top -= item.getHeight();
        }
    }

    public void E(a_3 listener) { mListener = listener; }

    @Override
    protected boolean onAreaTouched(Entity area, g.a.c.b.a_2 event, float localX, float localY) {
        if (!(area instanceof Selectable)) return super.onAreaTouched(area, event, localX, localY);
        Selectable item = (Selectable) area;
        if (event.f()) {
            item.onSelected();
            return true;
        }
        if (!event.isActionUp()) return true;
        item.onUnselected();
        return mListener != null && mListener.onMenuItemClicked(this, item, localX, localY);
    }
}
