// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

/** ScaleModifier. */
public class g_2 extends BaseSingleValueModifier {
    public g_2(float duration, float from, float to) { super(duration, from, to); }

    @Override
    protected void onSetValue(g.a.b.Entity entity, float value) { entity.setScale(value); }
}
