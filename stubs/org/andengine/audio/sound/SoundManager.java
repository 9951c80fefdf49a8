// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.audio.sound;

import android.media.AudioAttributes;
import android.media.SoundPool;

/** The engine's sound manager: one platform SoundPool. */
public class SoundManager {
    final SoundPool mSoundPool = new SoundPool.Builder().setMaxStreams(5)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();

    public SoundPool getSoundPool() { return mSoundPool; }
}
