// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier until mFinished is set. */
public class LoopEntityModifier extends IEntityModifier {
    private final IEntityModifier mModifier;

    public LoopEntityModifier(IEntityModifier modifier) {
        super(Float.POSITIVE_INFINITY);
        mModifier = modifier;
    }

    @Override
    public void reset() {
        super.reset();
        mModifier.reset();
    }

    @Override
    public float onUpdate(float seconds, IEntity item) {
        float left = seconds;
        while (!mFinished && left > 0) {
            float used = mModifier.onUpdate(left, item);
            left -= used;
            if (mModifier.isFinished()) mModifier.reset();
            else if (used == 0) break;
        }
        return seconds;
    }
}
