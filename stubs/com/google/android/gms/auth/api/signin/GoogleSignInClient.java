// Stand-in for Google sign-in (a sign-in service): the service answers the client's sign-in intent; a result that carries an account gives that account, a result without one gives an ApiException.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    private final GoogleSignInOptions mOptions;

    GoogleSignInClient(GoogleSignInOptions options) { mOptions = options; }

    /** The intent that the sign-in service answers. */
    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("clientId", mOptions.mClientId);
    }

    public Task<Void> signOut() { return Tasks.forResult(null); }
}
