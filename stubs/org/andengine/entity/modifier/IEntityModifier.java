// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

import g.a.b.b_2;
import org.andengine.util.modifier.IModifier;

/** IEntityModifier: runs over its duration and calls onModifierFinished at its end. */
public abstract class d_2 implements IModifier<b_2> {
    protected final float mDuration;
    protected float mElapsed;
    protected boolean mFinished;
    private boolean mAutoUnregister = true;

    protected d_2(float duration) { mDuration = duration; }

    @Override public float getDuration() { return mDuration; }
    public boolean isFinished() { return mFinished; }
    public void setAutoUnregisterWhenFinished(boolean auto) { mAutoUnregister = auto; }
    public boolean isAutoUnregisterWhenFinished() { return mAutoUnregister; }

    public void reset() {
        mElapsed = 0;
        mFinished = false;
    }

    /** Returns the seconds it used. */
    public float onUpdate(float seconds, b_2 item) {
        if (mFinished) return 0;
        float used = Math.min(seconds, mDuration - mElapsed);
        mElapsed += used;
        onValue((g.a.b.Entity) item, mDuration <= 0 ? 1 : mElapsed / mDuration);
        if (mElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(item);
        }
        return used;
    }

    protected void onValue(g.a.b.Entity entity, float fraction) { }

    protected void onModifierFinished(b_2 item) { }
}
