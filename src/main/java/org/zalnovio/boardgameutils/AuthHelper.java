/*
 * Signs a user in with Google, then with Firebase, and turns the signed-in account into a Player.
 * The host calls onStart with its Activity before signIn, which opens the Google account chooser
 * under RC_FB_AUTH, and then forwards its onActivityResult here. On success the Google ID token
 * becomes a Firebase credential. Once Firebase accepts it, findPlayer loads the user's document
 * from "users" or builds a new Player, caches it for player() and passes it to the SigninListener.
 * Failures pass an error code to the same listener.
 */
package org.zalnovio.boardgameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import org.zalnovio.boardgameutils.models.Player;
import org.zalnovio.xbalib.AppUtils;

public class AuthHelper {
    /**
     * Passed to onFBSiginFailed when Firebase sign-in or the player lookup fails; a failed Google
     * sign-in passes the ApiException status code instead.
     */
    private static final int RESULT_UNKNOWN_ERROR = 2;

    /**
     * Used both to start the chooser in signIn and to match the result in onActivityResult, so the
     * host must forward results carrying this code.
     */
    public static final int RC_FB_AUTH = 11230;

    /**
     * Created only in firebaseAuthWithGoogle, so it stays null, and isSignIn returns false, until
     * a Google result has been handled.
     */
    private FirebaseAuth mFBAuth;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Set by onStart and cleared by onStop; signIn dereferences it, so signIn needs to be called
     * between the two.
     */
    private Activity mHostActivity = null;
    private SigninListener mListener = null;
    private Player mPlayer = null;

    public AuthHelper(SigninListener listener) {
        mListener = listener;
    }

    public interface SigninListener {
        void onFBSiginFailed(int errorCode);
        void onFBSiginSuccess(Player player);
    }

    /**
     * Runs only after Firebase sign-in succeeded, so the current user is expected to exist; with
     * no listener nothing is fetched and mPlayer keeps its old value.
     */
    private void findPlayer() {
        FirebaseUser user = mFBAuth.getCurrentUser();
        String userId = user.getUid();
        if(mListener != null) {
            FirebaseFirestore.getInstance().collection("users").document(userId).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
                @Override
                public void onSuccess(DocumentSnapshot aDocumentSnapshot) {
                    if(aDocumentSnapshot.exists()) {
                        // A stored profile keeps its saved rating and win and loss counts.
                        mPlayer = aDocumentSnapshot.toObject(Player.class);
                    } else {
                        // A first-time user gets rating 1400 and zero wins and losses from the
                        // three-argument constructor; this profile is not written to the database
                        // here.
                        mPlayer = new Player(userId, user.getDisplayName(), user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString());
                    }
                    mListener.onFBSiginSuccess(mPlayer);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    AppUtils.log("Fail to sign in:", e.getMessage());
                    mListener.onFBSiginFailed(RESULT_UNKNOWN_ERROR);
                }
            });
        }
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // Only the ID token requested in signIn is used, so the access token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        if(mFBAuth == null) {
            mFBAuth = FirebaseAuth.getInstance();
        }
        mFBAuth.signInWithCredential(credential)
                .addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if(task.isSuccessful()) {
                            findPlayer();
                        } else {
                            AppUtils.log("Firebase sign in failed:", task.getException());
                            if(mListener != null) {
                                mListener.onFBSiginFailed(RESULT_UNKNOWN_ERROR);
                            }
                        }
                    }
                });
    }

    /**
     * False both before any Google result has been handled and after Firebase sign-out.
     */
    public boolean isSignIn() {
        return mFBAuth != null && mFBAuth.getCurrentUser() != null;
    }

    /**
     * Other request codes are ignored; a result that is not RESULT_OK, such as a cancelled
     * chooser, is only logged and the listener is not called.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case RC_FB_AUTH: {
                if (resultCode == Activity.RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                    try {
                        // Google Sign In was successful, authenticate with Firebase
                        GoogleSignInAccount account = task.getResult(ApiException.class);
                        firebaseAuthWithGoogle(account);
                    } catch (ApiException e) {
                        // Google Sign In failed, update UI appropriately
                        AppUtils.log("Google sign in failed", e);
                        if(mListener != null) {
                            mListener.onFBSiginFailed(e.getStatusCode());
                        }
                    }
                } else {
                    AppUtils.log("Firebase sign in failed:", resultCode);
                }
                break;
            }
        }
    }

    public void onStart(Activity host) {
        mHostActivity = host;
    }

    public void onStop() {
        mHostActivity = null;
    }

    public Player player() {
        return mPlayer;
    }

    /**
     * clientId is passed to requestIdToken so that the returned account carries the ID token that
     * firebaseAuthWithGoogle exchanges.
     */
    public void signIn(String clientId) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(clientId)
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mHostActivity, gso);
        Intent googleIntent = mGoogleSignInClient.getSignInIntent();
        mHostActivity.startActivityForResult(googleIntent, RC_FB_AUTH);
    }

    /**
     * Each sign-out is skipped if its client was never created; the cached player is kept.
     */
    public void signOut() {
        if(mFBAuth != null) {
            mFBAuth.signOut();
        }
        if(mGoogleSignInClient != null) {
            mGoogleSignInClient.signOut();
        }
    }
}
