package com.selmerio.yanxi.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmerio.yanxi.model.shared.PreferencesWrapper;

/**
 * The older login store: one preferences file of user values read by key.
 */
public final class UserManager extends PreferencesWrapper {
    private static UserManager instance;

    private UserManager(Context context) {
        super(context.getSharedPreferences("user_manager", Context.MODE_PRIVATE));
    }

    public static synchronized UserManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserManager(context.getApplicationContext());
        }
        return instance;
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
        return getInt("Gender", 0);
    }

    @Override
    public Editor edit() {
        return new Editor(mPreferences.edit());
    }

    public static final class Editor extends EditorWrapper {
        Editor(SharedPreferences.Editor editor) {
            super(editor);
        }

        public Editor putUserInfo(String user, String realname, String headimg, String intro, int gender) {
            putString("user", user).putString("Realname", realname).putString("Headimg", headimg).putString("Intro", intro).putInt("Gender", gender);
            return this;
        }
    }
}
