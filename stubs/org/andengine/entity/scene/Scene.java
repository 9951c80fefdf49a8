// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.i;

import java.util.ArrayList;

import g.a.b.Entity;
import g.a.c.b.a_2;

/** Scene: hands a touch to its child scene, then to its visible touch areas under the point, topmost first. */
public class e_2 extends Entity {
    private final ArrayList<Entity> mTouchAreas = new ArrayList<>();
    private e_2 mChildScene;
    private g.a.b.i.f.a_2 mBackground;
    private boolean mBackgroundEnabled = true;

    public void registerTouchArea(Entity area) { mTouchAreas.add(area); }

    public void setChildScene(e_2 childScene) { mChildScene = childScene; }

    public e_2 getChildScene() { return mChildScene; }

    public void setBackground(g.a.b.i.f.a_2 background) { mBackground = background; }

    public void setBackgroundEnabled(boolean enabled) { mBackgroundEnabled = enabled; }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (mChildScene != null) mChildScene.onUpdate(seconds);
    }

    public boolean onSceneTouchEvent(a_2 event) {
        if (mChildScene != null && mChildScene.onSceneTouchEvent(event)) return true;
        for (int i = mTouchAreas.size() - 1; i >= 0; i--) {
            Entity area = mTouchAreas.get(i);
            if (area.isShown() && area.contains(event.getX(), event.getY())) {
                float[] c = area.getSceneCenter();
                float localX = event.getX() - c[0] + area.getWidth() / 2, localY = event.getY() - c[1] + area.getHeight() / 2;
                if (onAreaTouched(area, event, localX, localY)) return true;
            }
        }
        return false;
    }

    protected boolean onAreaTouched(Entity area, a_2 event, float localX, float localY) {
        return area.onAreaTouched(event, localX, localY);
    }
}
