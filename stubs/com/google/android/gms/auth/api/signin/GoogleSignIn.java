// Stand-in for Google sign-in (a sign-in service): the service answers the client's sign-in intent; a result that carries an account gives that account, a result without one gives an ApiException.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class GoogleSignIn {
    /** The result extra that carries the account. */
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    private static final int SIGN_IN_FAILED = 12500;
    private static final Map<String, GoogleSignInAccount> sGivenTokens = new HashMap<>();

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null : (GoogleSignInAccount) data.getSerializableExtra(EXTRA_ACCOUNT);
        if (account == null) return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED)));
        sGivenTokens.put(account.getIdToken(), account);
        return Tasks.forResult(account);
    }

    /** The account that the service gave this id token, or null. */
    public static GoogleSignInAccount accountForIdToken(String idToken) { return sGivenTokens.get(idToken); }
}
