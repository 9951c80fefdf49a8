// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

import g.a.b.b_2;

/** LoopEntityModifier: repeats its modifier until mFinished is set. */
public class e_2 extends d_2 {
    private final d_2 mModifier;

    public e_2(d_2 modifier) {
        super(Float.POSITIVE_INFINITY);
        mModifier = modifier;
    }

    @Override
    public void reset() {
        super.reset();
        mModifier.reset();
    }

    @Override
    public float onUpdate(float seconds, b_2 item) {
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
