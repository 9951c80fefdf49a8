// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its parts in turn. */
public class SequenceEntityModifier extends IEntityModifier {
    private final IEntityModifier[] mModifiers;
    private int mIndex;

    public SequenceEntityModifier(IEntityModifier... modifiers) {
        super(org.andengine.util.modifier.util.ModifierUtils.getSequenceDurationOfModifier(modifiers));
        mModifiers = modifiers;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (IEntityModifier modifier : mModifiers) modifier.reset();
    }

    @Override
    public float onUpdate(float seconds, IEntity item) {
        float left = seconds;
        while (!mFinished && mIndex < mModifiers.length) {
            left -= mModifiers[mIndex].onUpdate(left, item);
            if (!mModifiers[mIndex].isFinished()) break;
            if (++mIndex == mModifiers.length) {
                mFinished = true;
                onModifierFinished(item);
            }
        }
        return seconds - left;
    }
}
