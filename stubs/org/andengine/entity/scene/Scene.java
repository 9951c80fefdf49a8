// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/** Hands a touch to its child scene, then to its visible touch areas under the point, topmost first. */
public class Scene extends Entity {
    private final ArrayList<Entity> mTouchAreas = new ArrayList<>();
    private Scene mChildScene;
    private org.andengine.entity.scene.background.Background mBackground;
    private boolean mBackgroundEnabled = true;

    public void registerTouchArea(Entity area) { mTouchAreas.add(area); }

    public void setChildScene(Scene childScene) { mChildScene = childScene; }

    public Scene getChildScene() { return mChildScene; }

    public void setBackground(org.andengine.entity.scene.background.Background background) { mBackground = background; }

    public void setBackgroundEnabled(boolean enabled) { mBackgroundEnabled = enabled; }

    @Override
    public void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (mChildScene != null) mChildScene.onUpdate(seconds);
    }

    public boolean onSceneTouchEvent(TouchEvent event) {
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

    protected boolean onAreaTouched(Entity area, TouchEvent event, float localX, float localY) {
        return area.onAreaTouched(event, localX, localY);
    }
}
