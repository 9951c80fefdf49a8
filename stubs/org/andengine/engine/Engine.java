// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;

import org.andengine.engine.b.f.b_2;

/** Engine: c0 starts frames on the main Looper, timed by SystemClock; each frame updates the handlers, the scene and the HUD. */
public class Engine {
    private static final long FRAME_MS = 16;
    private final org.andengine.engine.c.c_2 mOptions;
    private final ArrayList<b_2> mUpdateHandlers = new ArrayList<>();
    private final g.a.a.f.SoundManager mSoundManager = new g.a.a.f.SoundManager();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private volatile g.a.b.i.e_2 mScene;
    private boolean mRunning;
    private long mLastFrame;

    private final Runnable mFrame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            onUpdate((now - mLastFrame) / 1000f);
            mLastFrame = now;
            mHandler.postDelayed(this, FRAME_MS);
        }
    };

    public Engine(org.andengine.engine.c.c_2 options) { mOptions = options; }

    public void c0() {
        if (mRunning) return;
        mRunning = true;
        mLastFrame = SystemClock.uptimeMillis();
        mHandler.postDelayed(mFrame, FRAME_MS);
    }

    public void U(b_2 handler) { mUpdateHandlers.add(handler); }

    public void g0(b_2 handler) { mUpdateHandlers.remove(handler); }

    public void setScene(g.a.b.i.e_2 scene) { mScene = scene; }

    public g.a.b.i.e_2 getScene() { return mScene; }

    public org.andengine.engine.a.a_2 getCamera() { return mOptions.getCamera(); }

    public g.a.a.f.SoundManager getSoundManager() { return mSoundManager; }

    private void onUpdate(float seconds) {
        for (b_2 handler : new ArrayList<>(mUpdateHandlers)) handler.onUpdate(seconds);
        g.a.b.i.e_2 scene = mScene;
        if (scene != null) scene.onUpdate(seconds);
        if (getCamera().m() != null) getCamera().m().onUpdate(seconds);
    }

    public void onTouch(g.a.c.b.a_2 event) {
        g.a.b.i.e_2 scene = mScene;
        if (scene != null) scene.onSceneTouchEvent(event);
    }
}
