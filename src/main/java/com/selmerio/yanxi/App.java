package com.selmerio.yanxi;

import android.app.Application;
import android.content.Context;

import com.selmerio.yanxi.presenter.auth.TokenHolder;

import java.util.HashMap;

/**
 * Process-wide state of the app: the Application, whether the main screen is open, and the login
 * token held by TokenHolder.
 */
public final class App {
    public static final App instance = new App();
    public boolean isOpenMain;
    /** Values one screen hands to the next within this process, by key. */
    public final HashMap<String, Object> tempCache = new HashMap<>();
    private Application application;
    private UserSettings userSettings;

    public static App getInstance() {
        return instance;
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public Application getApplication() {
        return application;
    }

    public UserSettings getUserSettings() {
        if (userSettings == null) userSettings = new UserSettings(application);
        return userSettings;
    }

    public String getToken() {
        return TokenHolder.getInstance().getAccessToken();
    }

    /**
     * Reads the stored login into TokenHolder again.
     */
    public void refreshToken() {
        MutaApplication.getInstance().restoreLoginToken();
    }
}
