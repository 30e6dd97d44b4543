package com.google.android.gms.common.api;

/** Stand-in for Google Play services' ApiException: a failed sign-in. */
public class ApiException extends Exception {
    /**
     * The real constructor takes a Status, not a message.
     */
    public ApiException(String message) {
        super(message);
    }
}
