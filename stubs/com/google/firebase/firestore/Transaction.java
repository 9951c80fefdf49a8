// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

/** Reads as the data stands; its updates are written together once the function returns, and none is if a document is gone. */
public class Transaction {
    public interface Function<TResult> {
        TResult apply(Transaction transaction) throws FirebaseFirestoreException;
    }

    private final List<Object[]> mUpdates = new ArrayList<>();

    Transaction() { }

    public DocumentSnapshot get(DocumentReference document) throws FirebaseFirestoreException { return document.snapshot(); }

    public Transaction update(DocumentReference document, String field, Object value) {
        mUpdates.add(new Object[] {document, field, value});
        return this;
    }

    void commit() throws FirebaseFirestoreException {
        for (Object[] update : mUpdates)
            if (!((DocumentReference) update[0]).snapshot().exists()) throw new FirebaseFirestoreException("no document", FirebaseFirestoreException.Code.NOT_FOUND);
        for (Object[] update : mUpdates) ((DocumentReference) update[0]).update((String) update[1], update[2]);
    }
}
