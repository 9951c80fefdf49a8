// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.k;

import org.andengine.opengl.c.j.f_2;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/** AnimatedSprite: animate steps the tile index each frame duration; stopAnimation(i) stops and sets it. */
public class a_2 extends e_2 {
    private float mFrameSeconds, mElapsed;
    private boolean mAnimating;

    public a_2(float x, float y, f_2 region, VertexBufferObjectManager vbom) {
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
