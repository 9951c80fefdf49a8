// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.c;

/** EngineOptions: a() gives the audio options. */
public class c_2 {
    public static class AudioOptions {
        public AudioOptions d(boolean needsSound) { return this; }
        public AudioOptions e(boolean needsMusic) { return this; }
    }

    private final org.andengine.engine.a.a_2 mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();

    public c_2(boolean fullscreen, f_2 orientation, org.andengine.engine.c.j.c_2 policy, org.andengine.engine.a.a_2 camera) {
        mCamera = camera;
    }

    public AudioOptions a() { return mAudioOptions; }
    public void n(i wakeLock) { }
    public org.andengine.engine.a.a_2 getCamera() { return mCamera; }
}
