// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public class FieldValue {
    final List<Object> mUnion;

    private FieldValue(List<Object> union) { mUnion = union; }

    public static FieldValue arrayUnion(Object... elements) { return new FieldValue(Arrays.asList(elements)); }
}
