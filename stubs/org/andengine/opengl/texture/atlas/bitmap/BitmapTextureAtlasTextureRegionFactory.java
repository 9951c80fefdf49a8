// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

/** Regions take their size from the asset image. */
public class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    public static void setAssetBasePath(String path) { sAssetBasePath = path; }

    public static TextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y) {
        return createTiledFromAsset(atlas, context, name, x, y, 1, 1);
    }

    public static TextureRegion createTiledFromAsset(BitmapTextureAtlas atlas, Context context, String name, int x, int y, int columns, int rows) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getAssets().open(sAssetBasePath + name)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new IllegalArgumentException("missing asset " + sAssetBasePath + name, e);
        }
        return new TextureRegion(sAssetBasePath + name, options.outWidth, options.outHeight, columns, rows);
    }
}
