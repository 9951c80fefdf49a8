package org.andengine.util.modifier.i;

import org.andengine.util.modifier.IModifier;

public final class a_2 {

    public static float a(final IModifier<?>[] modifiers) {
        float totalDuration = Float.MIN_VALUE;

        for (int i = modifiers.length - 1; i >= 0; i--) {
            totalDuration += modifiers[i].getDuration();
        }

        return totalDuration;
    }
}
