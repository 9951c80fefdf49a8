// Stand-in for Firebase Auth (a sign-in service): the user it signs in is the one whose account the Google sign-in stand-in gave that id token.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static AuthCredential getCredential(String idToken, String accessToken) { return new AuthCredential(idToken); }
}
