// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.IModifier;

/** Runs over its duration and calls onModifierFinished at its end. */
public abstract class IEntityModifier implements IModifier<IEntity> {
    protected final float mDuration;
    protected float mElapsed;
    protected boolean mFinished;
    private boolean mAutoUnregister = true;

    protected IEntityModifier(float duration) { mDuration = duration; }

    @Override public float getDuration() { return mDuration; }
    public boolean isFinished() { return mFinished; }
    public void setAutoUnregisterWhenFinished(boolean auto) { mAutoUnregister = auto; }
    public boolean isAutoUnregisterWhenFinished() { return mAutoUnregister; }

    public void reset() {
        mElapsed = 0;
        mFinished = false;
    }

    /** Returns the seconds it used. */
    public float onUpdate(float seconds, IEntity item) {
        if (mFinished) return 0;
        float used = Math.min(seconds, mDuration - mElapsed);
        mElapsed += used;
        onValue((org.andengine.entity.Entity) item, mDuration <= 0 ? 1 : mElapsed / mDuration);
        if (mElapsed >= mDuration) {
            mFinished = true;
            onModifierFinished(item);
        }
        return used;
    }

    protected void onValue(org.andengine.entity.Entity entity, float fraction) { }

    protected void onModifierFinished(IEntity item) { }
}
