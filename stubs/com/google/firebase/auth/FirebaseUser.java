// Stand-in for Firebase Auth (a sign-in service): the user it signs in is the one whose account the Google sign-in stand-in gave that id token.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String mUid, mDisplayName;
    private final Uri mPhotoUrl;

    FirebaseUser(String uid, String displayName, Uri photoUrl) {
        mUid = uid;
        mDisplayName = displayName;
        mPhotoUrl = photoUrl;
    }

    public String getUid() { return mUid; }
    public String getDisplayName() { return mDisplayName; }
    public Uri getPhotoUrl() { return mPhotoUrl; }
}
