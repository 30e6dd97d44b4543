package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/** Stand-in for the Google Sign-In client. */
public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Does nothing and returns void; the real signOut signs out and returns a Task.
     */
    public void signOut() {
    }
}
