// Stand-in for AndEngine (a whole 2D engine and renderer): it draws nothing, it only keeps the state the game code reads.
package org.andengine.entity.modifier;

public class ScaleModifier extends BaseSingleValueModifier {
    public ScaleModifier(float duration, float from, float to) { super(duration, from, to); }

    @Override
    protected void onSetValue(org.andengine.entity.Entity entity, float value) { entity.setScale(value); }
}
