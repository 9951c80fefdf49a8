// Stand-in for Google sign-in (a sign-in service): the service answers the client's sign-in intent; a result that carries an account gives that account, a result without one gives an ApiException.
package com.google.android.gms.auth.api.signin;

import java.io.Serializable;

public class GoogleSignInAccount implements Serializable {
    private final String mId, mDisplayName, mIdToken, mPhotoUrl;

    public GoogleSignInAccount(String id, String displayName, String idToken, String photoUrl) {
        mId = id;
        mDisplayName = displayName;
        mIdToken = idToken;
        mPhotoUrl = photoUrl;
    }

    public String getId() { return mId; }
    public String getDisplayName() { return mDisplayName; }
    public String getIdToken() { return mIdToken; }
    public String getPhotoUrl() { return mPhotoUrl; }
}
