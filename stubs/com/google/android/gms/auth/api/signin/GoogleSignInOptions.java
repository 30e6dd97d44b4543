package com.google.android.gms.auth.api.signin;

/** Stand-in for Google Sign-In options: q the default sign-in, Builder.b() asks for the email. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions q = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
