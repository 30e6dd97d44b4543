/*
 * Declares how a launcher badge count is set for a launcher component, and which launcher
 * identifiers an implementation reports through getSupportLaunchers.
 */
package com.onesignal.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger {

    /**
     * May throw ShortcutBadgeException instead of returning, so every caller must handle that
     * checked exception.
     */
    void executeBadge(Context context, ComponentName launcherComponentName, int badgeCount) throws ShortcutBadgeException;

    List<String> getSupportLaunchers();
}
