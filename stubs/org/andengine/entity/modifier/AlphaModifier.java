// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package g.a.b.g;

/** AlphaModifier. */
public class a_2 extends BaseSingleValueModifier {
    public a_2(float duration, float from, float to) { super(duration, from, to); }

    @Override
    protected void onSetValue(g.a.b.Entity entity, float value) { entity.setAlpha(value); }
}
