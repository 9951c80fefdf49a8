package org.zalnovio.fillerclassic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import g.a.b.Entity;

import org.andengine.engine.Engine;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity, waits for the menu, and taps the engine's view at entities. */
public abstract class GameTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected GameActivity game;

    protected void startToMenu() throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        game = (GameActivity) activity.getSupportFragmentManager().getFragments().get(0);
        for (int i = 0; i < 200 && !(engine().getScene() instanceof GameMenuScene); i++) {
            Thread.sleep(20);
            idle(0.05);
        }
        assertTrue(engine().getScene() instanceof GameMenuScene);
        idle(0.1);
    }

    protected Engine engine() {
        return game.getEngine();
    }

    protected SceneManager scenes() {
        return SceneManager.getInstance();
    }

    protected static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** Presses and releases at an entity's centre, in camera coordinates turned into the view's pixels. */
    protected void tap(Entity entity) {
        float[] c = entity.getSceneCenter();
        tapAt(c[0], c[1]);
    }

    protected void tapAt(float x, float y) {
        View view = ((ViewGroup) game.getView()).getChildAt(0);
        float px = x * view.getWidth() / engine().getCamera().getWidth();
        float py = (engine().getCamera().getHeight() - y) * view.getHeight() / engine().getCamera().getHeight();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, px, py, 0));
        idle(0.05);
    }
}
