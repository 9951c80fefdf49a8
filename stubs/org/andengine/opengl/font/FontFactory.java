// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.opengl.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class FontFactory {
    /** The font file must be an asset. */
    public static Font createFromAsset(FontManager manager, BitmapTextureAtlas atlas, AssetManager assets, String name, float size, boolean antialias, int color) {
        Typeface.createFromAsset(assets, name);
        return new Font(size);
    }
}
