// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private final Store mStore = new Store();

    public static FirebaseFirestore getInstance() { return INSTANCE; }

    public CollectionReference collection(String name) { return new CollectionReference(mStore, name); }

    /** Runs the function at once, as no other writer can come between, and answers later. */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        return mStore.later(() -> {
            Transaction transaction = new Transaction();
            TResult result = function.apply(transaction);
            transaction.commit();
            return result;
        });
    }
}
