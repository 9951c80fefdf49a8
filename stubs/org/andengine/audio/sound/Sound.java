// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.audio.sound;

/** Plays through the platform SoundPool. */
public class Sound {
    private final SoundManager mManager;
    private final int mSoundId;

    Sound(SoundManager manager, int soundId) {
        mManager = manager;
        mSoundId = soundId;
    }

    public void play() { mManager.mSoundPool.play(mSoundId, 1, 1, 1, 0, 1); }
}
