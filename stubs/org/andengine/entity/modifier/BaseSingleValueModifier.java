// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

/** A modifier that moves one value of its entity from one number to another over its duration. */
public abstract class BaseSingleValueModifier extends IEntityModifier {
    private final float mFrom, mTo;

    protected BaseSingleValueModifier(float duration, float from, float to) {
        super(duration);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onValue(Entity entity, float fraction) {
        onSetValue(entity, mFrom + (mTo - mFrom) * fraction);
    }

    protected abstract void onSetValue(Entity entity, float value);
}
