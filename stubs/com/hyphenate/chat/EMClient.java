// Stand-in for Hyphenate's EMClient: a local IM client; login succeeds and the user is kept across restarts.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final EMChatManager chatManager = new EMChatManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private EMOptions options = new EMOptions();
    private Context context;
    private String currentUser;

    public static EMClient getInstance() { return INSTANCE; }
    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
    private SharedPreferences prefs() { return context.getSharedPreferences("hyphenate", Context.MODE_PRIVATE); }
    public Context getContext() { return context; }

    public void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext();
        if (options != null) this.options = options;
        currentUser = prefs().getString("user", null);
    }
    public EMOptions getOptions() { return options; }
    public EMChatManager chatManager() { return chatManager; }
    public EMChatRoomManager chatroomManager() { return chatroomManager; }
    public String getCurrentUser() { return currentUser; }
    public void addConnectionListener(EMConnectionListener l) { connectionListeners.add(l); }
    public void removeConnectionListener(EMConnectionListener l) { connectionListeners.remove(l); }

    /**
     * The password is not checked in this stub, and before init the user is set but not saved.
     */
    public void login(String user, String password, final EMCallBack cb) {
        currentUser = user;
        if (context != null) prefs().edit().putString("user", user).apply();
        post(new Runnable() {
            @Override public void run() {
                for (EMConnectionListener l : connectionListeners) l.onConnected();
                if (cb != null) cb.onSuccess();
            }
        });
    }
    /**
     * unbindToken is ignored here, and connection listeners are not told.
     */
    public void logout(boolean unbindToken, final EMCallBack cb) {
        currentUser = null;
        if (context != null) prefs().edit().remove("user").apply();
        if (cb != null) post(new Runnable() { @Override public void run() { cb.onSuccess(); } });
    }
}
