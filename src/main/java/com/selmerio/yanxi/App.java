package com.selmerio.yanxi;

import android.app.Application;
import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.presenter.auth.TokenHolder;
import com.selmerio.yanxi.storage.chatroom.ChatRoomCache;
import com.selmerio.yanxi.storage.chatroom.ChatRoomStore;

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

    public String getUserId() {
        return String.valueOf(CacheAccessorsKt.getUserPreferences(application).getUid());
    }

    public boolean isLoggedIn() {
        return CacheAccessorsKt.getUserPreferences(application).isLogin();
    }

    public String getClientId() {
        return PushManager.getInstance().getClientid(application);
    }

    public String getCurrentUsername() {
        return EMClient.getInstance().getCurrentUser();
    }

    /** Signs out of the IM client; the callback hears the outcome. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, callback);
    }

    /** The chat room with this id, from memory or else from the device, or null. */
    public IMChatRoom getChatRoom(String roomId) {
        ChatRoomCache cache = new ChatRoomCache(application);
        IMChatRoom room = cache.get(roomId);
        if (room == null) {
            room = new ChatRoomStore(application).get(roomId);
            if (room != null) cache.put(room);
        }
        return room;
    }

    /** Keeps the chat room in memory and on the device under its room id. */
    public void saveChatRoom(IMChatRoom room) {
        new ChatRoomCache(application).put(room);
        new ChatRoomStore(application).save(room);
    }

    /** The IM user name of the app's service account, the AI companion the secret-user list names. */
    public String getServiceUserId() {
        return CacheAccessorsKt.getUserPreferences(application).getAi_yanxi_id();
    }
}
