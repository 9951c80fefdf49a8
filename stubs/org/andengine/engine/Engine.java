// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.handler.timer.TimerHandler;

/** start() runs frames on the main Looper, timed by SystemClock; each frame updates the handlers, the scene and the HUD. */
public class Engine {
    private static final long FRAME_MS = 16;
    private final org.andengine.engine.options.EngineOptions mOptions;
    private final ArrayList<TimerHandler> mUpdateHandlers = new ArrayList<>();
    private final org.andengine.audio.sound.SoundManager mSoundManager = new org.andengine.audio.sound.SoundManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile org.andengine.entity.scene.Scene mScene;
    private boolean mRunning;
    private long mLastFrame;

    /**
     * Frames, update handlers and touches all run on the main Looper here, where AndEngine runs
     * updates on its own update thread.
     */
    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastFrame) / 1000f);
            mLastFrame = now;
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public Engine(org.andengine.engine.options.EngineOptions options) { mOptions = options; }

    /**
     * There is no stop or pause, so once started, frames keep being posted for the life of the
     * process.
     */
    public void start() {
        if (mRunning) return;
        mRunning = true;
        mLastFrame = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MS);
    }

    public void registerUpdateHandler(TimerHandler handler) { mUpdateHandlers.add(handler); }

    public void unregisterUpdateHandler(TimerHandler handler) { mUpdateHandlers.remove(handler); }

    public void setScene(org.andengine.entity.scene.Scene scene) { mScene = scene; }

    public org.andengine.entity.scene.Scene getScene() { return mScene; }

    public org.andengine.engine.camera.Camera getCamera() { return mOptions.getCamera(); }

    public org.andengine.audio.sound.SoundManager getSoundManager() { return mSoundManager; }

    private void onUpdate(float seconds) {
        for (TimerHandler handler : new ArrayList<>(mUpdateHandlers)) handler.onUpdate(seconds);
        org.andengine.entity.scene.Scene scene = mScene;
        if (scene != null) scene.onUpdate(seconds);
        if (getCamera().getHUD() != null) getCamera().getHUD().onUpdate(seconds);
    }

    public void onTouch(org.andengine.input.touch.TouchEvent event) {
        org.andengine.entity.scene.Scene scene = mScene;
        if (scene != null) scene.onSceneTouchEvent(event);
    }
}
