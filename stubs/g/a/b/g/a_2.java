// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

/** AlphaModifier. */
public class a_2 extends d_2 {
    private final float mFrom, mTo;

    public a_2(float duration, float from, float to) {
        super(duration);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onValue(g.a.b.Entity entity, float fraction) {
        float v = mFrom + (mTo - mFrom) * fraction;
        entity.setAlpha(v);
    }
}
