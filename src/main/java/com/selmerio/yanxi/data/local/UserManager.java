package com.selmerio.yanxi.data.local;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older login store: one preferences file of user values read by key.
 */
public final class UserManager {
    private static UserManager instance;
    private final SharedPreferences preferences;

    private UserManager(Context context) {
        preferences = context.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
