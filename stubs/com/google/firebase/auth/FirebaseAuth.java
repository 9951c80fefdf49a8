// Stand-in for Firebase Auth (a sign-in service): the user it signs in is the one whose account the Google sign-in stand-in gave that id token.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser mCurrentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return mCurrentUser; }

    /** Answers later, on the main Looper. */
    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<FirebaseUser> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            GoogleSignInAccount account = GoogleSignIn.accountForIdToken(credential.mIdToken);
            if (account == null) {
                source.setException(new IllegalArgumentException("unknown id token"));
                return;
            }
            mCurrentUser = new FirebaseUser(account.getId(), account.getDisplayName(), account.getPhotoUrl() == null ? null : Uri.parse(account.getPhotoUrl()));
            source.setResult(mCurrentUser);
        });
        return source.getTask();
    }

    public void signOut() { mCurrentUser = null; }
}
