// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** The game fragment: its view turns touches into camera coordinates; after the first resume it runs the create callbacks and sets the scene. */
public abstract class BaseGameFragment extends Fragment implements org.andengine.ui.IGameInterface {
    protected Engine mEngine;
    private boolean mCreated;
    private final TextureManager mTextureManager = new TextureManager();
    private final FontManager mFontManager = new FontManager();
    private final VertexBufferObjectManager mVbom = new VertexBufferObjectManager();

    public Engine onCreateEngine(org.andengine.engine.options.EngineOptions options) { return new Engine(options); }
    public Engine getEngine() { return mEngine; }
    public TextureManager getTextureManager() { return mTextureManager; }
    public FontManager getFontManager() { return mFontManager; }
    public VertexBufferObjectManager getVertexBufferObjectManager() { return mVbom; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getActivity()) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                if (mEngine == null || getWidth() == 0 || getHeight() == 0) return false;
                org.andengine.engine.camera.Camera camera = mEngine.getCamera();
                float x = event.getX() * camera.getWidth() / getWidth();
                float y = camera.getHeight() - event.getY() * camera.getHeight() / getHeight();
                mEngine.onTouch(new org.andengine.input.touch.TouchEvent(x, y, event));
                return true;
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCreated) return;
        mCreated = true;
        // like the engine's render thread, the callbacks run after onResume has returned
        new Handler(Looper.getMainLooper()).post(() -> onCreateResources(() -> onCreateScene(scene -> {
            mEngine.setScene(scene);
            onPopulateScene(scene, () -> { });
        })));
    }
}
