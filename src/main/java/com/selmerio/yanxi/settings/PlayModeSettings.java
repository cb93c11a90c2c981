/*
 * Reads and writes two integers in the "play_mode_settings" file, both 0 when never saved. Saves
 * use apply, so they are written in the background.
 */
package com.selmerio.yanxi.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmerio.base.AppContext;

/**
 * The player's play mode code and current playlist index, kept in shared preferences.
 */
public final class PlayModeSettings {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("play_mode_settings", Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        // When init was never called, the application context from AppContext is used on first
        // access.
        if (preferences == null) {
            init(AppContext.get());
        }
        return preferences;
    }

    public static int getPlayModeCode() {
        return preferences().getInt("play_mode", 0);
    }

    /**
     * Returns the same stored value as getPlayModeCode.
     */
    public static int getPlayMode() {
        return getPlayModeCode();
    }

    public static void savePlayModeCode(int code) {
        preferences().edit().putInt("play_mode", code).apply();
    }

    public static int getSavedIndex() {
        return preferences().getInt("play_index", 0);
    }

    public static void saveIndex(int index) {
        preferences().edit().putInt("play_index", index).apply();
    }
}
