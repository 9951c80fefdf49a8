// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DocumentReference {
    private final Store mStore;
    private final String mCollection, mId;

    DocumentReference(Store store, String collection, String id) {
        mStore = store;
        mCollection = collection;
        mId = id;
    }

    public String getId() { return mId; }

    DocumentSnapshot snapshot() { return new DocumentSnapshot(mId, Store.copy(mStore.collection(mCollection).get(mId))); }

    public Task<DocumentSnapshot> get() {
        return mStore.later(this::snapshot);
    }

    public Task<Void> set(Object object) {
        mStore.write(mCollection, mId, Store.toMap(object));
        return mStore.later(() -> null);
    }

    /** Fails when the document does not exist; a FieldValue.a value adds the elements that the array lacks. */
    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = Store.copy(mStore.collection(mCollection).get(mId));
        if (data == null) return mStore.later(() -> { throw new FirebaseFirestoreException("no document " + mId, FirebaseFirestoreException.Code.NOT_FOUND); });
        if (value instanceof FieldValue) {
            List<Object> list = data.get(field) instanceof List ? new ArrayList<>((List<?>) data.get(field)) : new ArrayList<>();
            for (Object element : ((FieldValue) value).mUnion) {
                Object stored = Store.toStored(element);
                if (!list.contains(stored)) list.add(stored);
            }
            data.put(field, list);
        } else {
            data.put(field, Store.toStored(value));
        }
        mStore.write(mCollection, mId, data);
        return mStore.later(() -> null);
    }

    public Task<Void> delete() {
        mStore.write(mCollection, mId, null);
        return mStore.later(() -> null);
    }

    /** One event now (delivered later) and one after each change, none after remove. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return mStore.listen(mCollection + "/" + mId, listener, snapshot());
    }
}
