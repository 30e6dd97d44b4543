package com.onesignal.shortcutbadger;

/** Stand-in for the checked exception that the OneSignal interface com.onesignal.shortcutbadger.Badger throws. */
public class ShortcutBadgeException extends Exception {
}
