package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Sign-In, a sign-in service this project does not hold. The sign-in result
 * carries the account as the extras "id", "displayName", "email" and "photoUrl"; a result without
 * an "id" holds no account.
 */
public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Success rests only on a plain "id" extra; the real call reads the account Google Play
        // services returned.
        if (data == null || data.getStringExtra("id") == null) {
            return new Task<>(null, new ApiException("the sign-in result holds no account"));
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("displayName"),
                data.getStringExtra("email"), photoUrl == null ? null : Uri.parse(photoUrl)), null);
    }
}
