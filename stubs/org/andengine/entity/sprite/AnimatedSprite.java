// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** animate steps the tile index each frame duration; stopAnimation(i) stops and sets it. */
public class AnimatedSprite extends TiledSprite {
    private float mFrameSeconds, mElapsed;
    private boolean mAnimating;

    public AnimatedSprite(float x, float y, ITiledTextureRegion region, VertexBufferObjectManager vbom) {
        super(x, y, region, vbom);
    }

    public void animate(long frameDurationMs) {
        mFrameSeconds = frameDurationMs / 1000f;
        mElapsed = 0;
        mAnimating = true;
    }

    public boolean isAnimationRunning() { return mAnimating; }

    public void stopAnimation(int tileIndex) {
        mAnimating = false;
        setCurrentTileIndex(tileIndex);
    }

    @Override
    public void onUpdate(float seconds) {
        if (isIgnoreUpdate()) return;
        if (mAnimating) {
            for (mElapsed += seconds; mElapsed >= mFrameSeconds; mElapsed -= mFrameSeconds)
                setCurrentTileIndex((getCurrentTileIndex() + 1) % getTileCount());
        }
        super.onUpdate(seconds);
    }
}
