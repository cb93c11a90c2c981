/*
 * Static wrappers over SharedPreferences. The sign argument picks the preferences file and key
 * picks the entry inside it. Each call opens the file in MODE_PRIVATE. Getters return a fixed
 * default when the key is absent. Setters write with apply(), which updates memory at once and
 * saves to disk in the background. The clear methods use commit(), which writes synchronously
 * before returning.
 */
package com.selmerio.yanxi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {

    /**
     * Preference file names, used by clearAllSP.
     */
    public static final String MUSIC1 = "musci1";
    public static final String MUSIC2 = "musci2";
    public static final String MUSIC3 = "musci3";

    public static String getString(Context context, String sign, String key) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        // Returns "" when the key is absent, so a missing key and a stored empty string look the
        // same.
        return sp.getString(key, "");
    }

    public static void setString(Context context, String sign, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static long getLong(Context context, String sign, String key) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        // A missing key yields this fixed constant rather than 0.
        return sp.getLong(key, 1411280000000L);
    }

    public static void setLong(Context context, String sign, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static int getInt(Context context, String sign, String key) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        // A missing key yields 0.
        return sp.getInt(key, 0);
    }

    public static void setInt(Context context, String sign, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static boolean getBoolean(Context context, String sign, String key) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        // A missing key yields false.
        return sp.getBoolean(key, false);
    }

    public static void setBoolean(Context context, String sign, String key, boolean isSold) {
        SharedPreferences sp = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, isSold);
        editor.apply();
    }


    /**
     * Clears only the MUSIC1 and MUSIC2 files. MUSIC3 and any other sign keep their entries.
     */
    public static void clearAllSP(Context context) {
        SharedPreferences sp1 = context.getSharedPreferences(MUSIC1, Context.MODE_PRIVATE);
        sp1.edit().clear().commit();

        SharedPreferences sp2 = context.getSharedPreferences(MUSIC2, Context.MODE_PRIVATE);
        sp2.edit().clear().commit();
    }

    public static void clearSP(Context context, String sign) {
        SharedPreferences sp1 = context.getSharedPreferences(sign, Context.MODE_PRIVATE);
        // Removes every key in the named file, not just one entry.
        sp1.edit().clear().commit();
    }


}
