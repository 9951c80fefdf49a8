// Stand-in for Cloud Firestore (the game's server): documents live in memory for the process; results and snapshot events come later on the main Looper, never inside the call.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code { ABORTED, NOT_FOUND }

    public FirebaseFirestoreException(String message, Code code) { super(message); }
}
