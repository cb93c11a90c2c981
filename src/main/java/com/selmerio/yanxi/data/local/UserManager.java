/*
 * A singleton PreferencesWrapper over the login's preferences file that translates older key
 * names. getString and getInt pass every key through key(), which maps names such as "Realname" to
 * the current SharedConstant keys and leaves any other key unchanged. The typed getters build on
 * those reads. edit returns an Editor whose putUserInfo writes under the same translated names, so
 * older and newer code share one set of values.
 */
package com.selmerio.yanxi.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmerio.yanxi.global.SharedConstant;
import com.selmerio.yanxi.model.shared.PreferencesWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The older login store: the values the login keeps in UserPreferences (its preferences file), read and written by the
 * older screens' key names.
 */
public final class UserManager extends PreferencesWrapper {
    private static UserManager instance;
    /** The older key names of the login's values; any other key is kept under its own name. */
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        SharedConstant.User keys = SharedConstant.User.INSTANCE;
        KEYS.put("Realname", keys.getREALNAME());
        KEYS.put("Headimg", keys.getHEAD_IMG());
        KEYS.put("Intro", keys.getINTRO());
        KEYS.put("Gender", keys.getGENDER());
        KEYS.put("Access_token", keys.getACCESS_TOKEN());
        KEYS.put("Token_type", keys.getTOKEN_TYPE());
    }

    private UserManager(Context context) {
        super(context.getSharedPreferences(SharedConstant.User.INSTANCE.getFILE_NAME(), Context.MODE_PRIVATE));
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context means the singleton never holds on to a screen.
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
    }

    private static String key(String key) {
        // "Gender" becomes keys.getGENDER(), for example, while "user", absent from KEYS, is used
        // as it stands.
        return KEYS.containsKey(key) ? KEYS.get(key) : key;
    }

    @Override
    public String getString(String key, String defValue) {
        return super.getString(key(key), defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return super.getInt(key(key), defValue);
    }

    public String getUser() {
        return getString("user", "");
    }

    public String getNickname() {
        return getString("Realname", "");
    }

    public String getAvatar() {
        return getString("Headimg", "");
    }

    public int getGender() {
        // Falls back to 0 when no gender is stored.
        return getInt("Gender", 0);
    }

    @Override
    public Editor edit() {
        // Wraps the preferences' editor in this class's Editor so putUserInfo can be chained.
        return new Editor(mPreferences.edit());
    }

    public static final class Editor extends EditorWrapper {
        Editor(SharedPreferences.Editor editor) {
            super(editor);
        }

        public Editor putUserInfo(String user, String realname, String headimg, String intro, int gender) {
            // Editor does not override the put methods, so each older name is translated here
            // through key(); "user" is written as is.
            putString("user", user).putString(key("Realname"), realname).putString(key("Headimg"), headimg).putString(key("Intro"), intro).putInt(key("Gender"), gender);
            return this;
        }
    }
}
