package com.onesignal;

import android.content.Context;

/** Stand-in for the OneSignal push SDK, a push service this project does not hold: it sends nothing. */
public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /**
         * Does nothing; the real init starts the OneSignal SDK.
         */
        public void init() {
        }
    }
}
