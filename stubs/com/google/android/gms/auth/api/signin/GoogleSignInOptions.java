// Stand-in for Google sign-in (a sign-in service): the service answers the client's sign-in intent; a result that carries an account gives that account, a result without one gives an ApiException.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
        public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

    final String mClientId;

    private GoogleSignInOptions(String clientId) { mClientId = clientId; }

    public static class Builder {
        private String mClientId;

        public Builder(GoogleSignInOptions options) { mClientId = options.mClientId; }

        public Builder requestIdToken(String clientId) {
            mClientId = clientId;
            return this;
        }

        public GoogleSignInOptions build() { return new GoogleSignInOptions(mClientId); }
    }
}
