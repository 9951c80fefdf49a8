/*
 * Adds up the durations of an array of modifiers, walking from the last to the first, to get the
 * length of running them one after another.
 */
package org.andengine.util.modifier.util;

import org.andengine.util.modifier.IModifier;

public final class ModifierUtils {

    public static float getSequenceDurationOfModifier(final IModifier<?>[] modifiers) {
        float totalDuration = Float.MIN_VALUE;

        for (int i = modifiers.length - 1; i >= 0; i--) {
            totalDuration += modifiers[i].getDuration();
        }

        return totalDuration;
    }
}
