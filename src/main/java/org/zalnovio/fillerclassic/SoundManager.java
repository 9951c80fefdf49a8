/*
 * Loads a fixed list of sound files from the "mfx/" asset folder into a parallel array and plays
 * them by index when sound is enabled. Call loadSounds before play; until then every slot is null
 * and play stays silent.
 */
package org.zalnovio.fillerclassic;

import android.content.Context;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;

import org.andengine.engine.Engine;

public class SoundManager {
	/**
	 * Indices into SOUND_FILES: 7 is gong.wav and 8 is game_over.wav, while 0 to 6 are the clicks.
	 */
	public static final int GONG = 7;
	public static final int GAME_OVER = 8;
	
	private static final String[] SOUND_FILES = {
		"click1.wav",
		"click2.mp3",
		"click3.wav",
		"click4.wav",
		"click5.wav",
		"click6.wav",
		"click7.wav",
		"gong.wav",
		"game_over.wav"
	};
	
	private Sound[] _sounds = new Sound[SOUND_FILES.length];
	private boolean _isSoundEnabled;
	
	public SoundManager() {
		enableSound(true);
	}
	
	public void enableSound(boolean enable) {
		_isSoundEnabled = enable;
	}
	
	public void loadSounds(Engine engine, Context context) {
		SoundFactory.setAssetBasePath("mfx/");
		for(int  i = 0; i < SOUND_FILES.length; i++) {
			try {
				_sounds[i] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), context, SOUND_FILES[i]);
			}
			catch (Exception e) {
				// A file that fails to load leaves a null slot, which play skips.
				_sounds[i] = null;
			}				
		}
	}
	
	public void play(int soundNumber) {			
		if (_isSoundEnabled && _sounds[soundNumber] != null) {
			_sounds[soundNumber].play();
		}
	}
}
