// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.a.f;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import java.io.IOException;

public class SoundFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String path) { sAssetBasePath = path; }

    public static Sound createSoundFromAsset(SoundManager manager, Context context, String name) throws IOException {
        try (AssetFileDescriptor fd = context.getAssets().openFd(sAssetBasePath + name)) {
            return new Sound(manager, manager.mSoundPool.load(fd, 1));
        }
    }
}
