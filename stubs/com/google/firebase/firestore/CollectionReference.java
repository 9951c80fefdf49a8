// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(Store store, String collection) { super(store, collection, new ArrayList<>(), Long.MAX_VALUE); }

    public DocumentReference document(String id) { return new DocumentReference(mStore, mCollection, id); }

    /** Stores the object under a new id. */
    public Task<DocumentReference> add(Object object) {
        DocumentReference reference = document(mStore.newId());
        mStore.write(mCollection, reference.getId(), Store.toMap(object));
        return mStore.later(() -> reference);
    }
}
