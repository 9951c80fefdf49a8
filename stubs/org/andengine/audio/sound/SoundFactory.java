// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Loads a sound asset into the platform SoundPool, through a copy in the cache folder. */
public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String path) { sAssetBasePath = path; }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
        File file = new File(context.getCacheDir(), sAssetBasePath + name);
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(sAssetBasePath + name)) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new Sound(manager, manager.mSoundPool.load(file.getPath(), 1));
    }
}
