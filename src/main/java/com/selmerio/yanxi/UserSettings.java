/*
 * Keeps each switch as a boolean under its own key in the "user_settings" file, with a getter and
 * mostly a setter per key. Getters fall back to true when the key was never written.
 */
package com.selmerio.yanxi;

import android.content.Context;
import android.content.SharedPreferences;

/** The message notification switches of the settings screen, kept in shared preferences; all start on. */
public final class UserSettings {
    private final SharedPreferences preferences;

    /**
     * Package-private, so it is built through App.getUserSettings, which keeps one instance.
     */
    UserSettings(Context context) {
        preferences = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
    }

    private void put(String key, boolean enabled) {
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // getter called right after sees the new value.
        preferences.edit().putBoolean(key, enabled).apply();
    }

    public boolean isNewMessageEnabled() {
        return preferences.getBoolean("new_message", true);
    }

    public void setNewMessageEnabled(boolean enabled) {
        put("new_message", enabled);
    }

    public boolean isDisplayEnabled() {
        return preferences.getBoolean("display", true);
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean("sound", true);
    }

    public void setSoundEnabled(boolean enabled) {
        put("sound", enabled);
    }

    public boolean isVibrateEnabled() {
        return preferences.getBoolean("vibrate", true);
    }

    public void setVibrateEnabled(boolean enabled) {
        put("vibrate", enabled);
    }

    public boolean isPreviewEnabled() {
        return preferences.getBoolean("preview", true);
    }

    public void setPreviewEnabled(boolean enabled) {
        put("preview", enabled);
    }
}
