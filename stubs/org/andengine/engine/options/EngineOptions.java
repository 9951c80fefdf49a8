// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.engine.options;

public class EngineOptions {
    public static class AudioOptions {
        public AudioOptions setNeedsSound(boolean needsSound) { return this; }
        public AudioOptions setNeedsMusic(boolean needsMusic) { return this; }
    }

    private final org.andengine.engine.camera.Camera mCamera;
    private final AudioOptions mAudioOptions = new AudioOptions();

    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy policy, org.andengine.engine.camera.Camera camera) {
        mCamera = camera;
    }

    public AudioOptions getAudioOptions() { return mAudioOptions; }
    public void setWakeLockOptions(WakeLockOptions wakeLock) { }
    public org.andengine.engine.camera.Camera getCamera() { return mCamera; }
}
