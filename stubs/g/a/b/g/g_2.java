// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

/** ScaleModifier. */
public class g_2 extends d_2 {
    private final float mFrom, mTo;

    public g_2(float duration, float from, float to) {
        super(duration);
        mFrom = from;
        mTo = to;
    }

    @Override
    protected void onValue(g.a.b.Entity entity, float fraction) {
        float v = mFrom + (mTo - mFrom) * fraction;
        entity.setScale(v);
    }
}
