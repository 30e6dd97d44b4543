/*
 * Stores and reads boolean flags in the app's default SharedPreferences, such as the registered
 * flag that splash uses.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Objects;

public class PreferencesHelper {
    private SharedPreferences prefs;

    public PreferencesHelper(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void putBoolean(
            String key,
            boolean value) {
        requireKey(key);
        // apply updates the in-memory values at once and writes them to disk asynchronously.
        prefs.edit().putBoolean(key, value).apply();
    }

    private void requireKey(String key) {
        Objects.requireNonNull(key);
    }

    public boolean getBoolean(String key) {
        // An absent key reads as false, so a fresh install counts as unregistered.
        return prefs.getBoolean(key, false);
    }
}
