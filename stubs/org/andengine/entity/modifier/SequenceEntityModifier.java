// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

import g.a.b.b_2;

/** SequenceEntityModifier: runs its parts in turn. */
public class h extends d_2 {
    private final d_2[] mModifiers;
    private int mIndex;

    public h(d_2... modifiers) {
        super(org.andengine.util.modifier.i.a_2.a(modifiers));
        mModifiers = modifiers;
    }

    @Override
    public void reset() {
        super.reset();
        mIndex = 0;
        for (d_2 modifier : mModifiers) modifier.reset();
    }

    @Override
    public float onUpdate(float seconds, b_2 item) {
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
