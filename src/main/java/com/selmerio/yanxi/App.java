/*
 * Holds the state the whole process shares. One eager instance keeps the Application context,
 * lazily built settings and contacts, and in-memory maps of chat users and conversations. Most
 * reads go through the application context, so init must run before them; the rest delegate to the
 * token holder, the user preferences, the push client or the IM client. cacheMembers fills the
 * user map from the network asynchronously, and chat rooms are read through a memory cache backed
 * by device storage.
 */
package com.selmerio.yanxi;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.db.dao.ContactManager;
import com.selmerio.yanxi.emchat.model.ConversationInfo;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.presenter.net.ApiClient;
import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.presenter.auth.TokenHolder;
import com.selmerio.yanxi.storage.chatroom.ChatRoomCache;
import com.selmerio.yanxi.storage.chatroom.ChatRoomStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /** Chat users seen in this process (chat partners, room members), by IM user name. */
    private final Map<String, EaseUser> userMap = new HashMap<>();
    /** The user's chat contacts, read from the device on first use. */
    private Map<String, EaseUser> contacts;
    /** The robot conversations, by IM user name; messages to them are marked as robot messages. */
    private final Map<String, ConversationInfo> conversations = new HashMap<>();

    public static App getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Stores the application context rather than the caller's context, so the singleton never
        // holds a screen. Every method that reads application needs this to have run.
        application = (Application) context.getApplicationContext();
    }

    public Application getApplication() {
        return application;
    }

    public UserSettings getUserSettings() {
        // init must have run first, because the settings read their preferences through
        // application.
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

    public Map<String, ConversationInfo> getConversations() {
        return conversations;
    }

    public Map<String, EaseUser> getUserMap() {
        return userMap;
    }

    /** Keeps a chat user's nick, avatar and gender for the chat screens. */
    public void saveUser(EaseUser user) {
        userMap.put(user.getUsername(), user);
    }

    /** Fetches the profiles of the chat users not known yet (a room's members), for their nicks and avatars in the chat. */
    public void cacheMembers(List<String> members) {
        for (final String member : members) {
            // Only unknown users are fetched. The check runs before any reply arrives, so a name
            // listed twice, or asked for again while a request is pending, is fetched twice.
            if (userMap.containsKey(member)) continue;
            ApiClient.getRetrofit().create(ApiService.UserInfoApi.class).getUserInfo(member)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MsgStateVO>() {
                        @Override
                        public void accept(MsgStateVO value) {
                            // Replies with any other code are dropped, so the user stays unknown
                            // and a later call asks again.
                            if (value.getCode() != 200) return;
                            EaseUser user = new EaseUser(member);
                            user.setNick(value.getData().get("realname").getAsString());
                            user.setAvatar(value.getData().get("headimg").getAsString());
                            user.setGender(value.getData().get("gender").getAsInt());
                            saveUser(user);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            // Failures are only logged, and the user is left out of the map.
                            Log.e("App", "member info: " + e);
                        }
                    });
        }
    }

    public Map<String, EaseUser> getContacts() {
        // Reads from the device once; later calls return the same map, which saveContact keeps in
        // step.
        if (contacts == null) contacts = new ContactManager(application).getContacts();
        return contacts;
    }

    /** Stores a contact on the device. */
    public void saveContact(EaseUser user) {
        new ContactManager(application).saveContact(user);
        // The in-memory map is updated only after getContacts has loaded it.
        if (contacts != null) contacts.put(user.getUsername(), user);
    }

    /** The chat room with this id, from memory or else from the device, or null. */
    public IMChatRoom getChatRoom(String roomId) {
        ChatRoomCache cache = new ChatRoomCache(application);
        IMChatRoom room = cache.get(roomId);
        if (room == null) {
            room = new ChatRoomStore(application).get(roomId);
            // A device hit is copied into the cache, so the next lookup stops at the first step.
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
