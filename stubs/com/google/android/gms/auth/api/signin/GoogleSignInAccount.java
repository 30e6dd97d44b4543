package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/** Stand-in for a Google Sign-In account: h() id, d() display name, e() email, j() photo Uri. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    GoogleSignInAccount(String id, String displayName, String email, Uri photoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String h() {
        return id;
    }

    public String d() {
        return displayName;
    }

    public String e() {
        return email;
    }

    public Uri j() {
        return photoUrl;
    }
}
