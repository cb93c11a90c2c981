// Stand-in for Hyphenate's chat-room manager: rooms are the ones the app joined on this device (kept after it leaves them,
// as the SDK keeps them), each with the name that the app's backend, which opens the rooms (the server stand-in at the
// system property yanxi.server), holds for it; listeners hear joins and exits.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import org.json.JSONException;
import org.json.JSONObject;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * This never fails in this stub: onError is never called, and listeners hear onMemberJoined
     * for the current user's own join.
     */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> cb) {
        new Thread(new Runnable() {
            @Override public void run() {
                final EMChatRoom room;
                synchronized (rooms) {
                    EMChatRoom r = rooms.get(roomId);
                    if (r == null) rooms.put(roomId, r = new EMChatRoom(roomId, name(roomId)));
                    room = r;
                }
                EMClient.post(new Runnable() {
                    @Override public void run() {
                        for (EMChatRoomChangeListener l : listeners) l.onMemberJoined(roomId, EMClient.getInstance().getCurrentUser());
                        if (cb != null) cb.onSuccess(room);
                    }
                });
            }
        }).start();
    }
    public EMChatRoom getChatRoom(String roomId) { synchronized (rooms) { return rooms.get(roomId); } }

    /** The room's name as the backend's chatroom/info answers it; the id where no backend answers. */
    private static String name(String roomId) {
        try {
            URLConnection c = new URL(System.getProperty("yanxi.server") + "chatroom/info?roomid=" + URLEncoder.encode(roomId, "UTF-8")).openConnection();
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                return new JSONObject(in.useDelimiter("\\A").next()).getJSONObject("data").getString("name");
            }
        } catch (IOException | JSONException e) {
            return roomId;
        }
    }
    public void leaveChatRoom(final String roomId) {
        EMClient.post(new Runnable() {
            // roomName is given the room id here.
            @Override public void run() { for (EMChatRoomChangeListener l : listeners) l.onMemberExited(roomId, roomId, EMClient.getInstance().getCurrentUser()); }
        });
    }
    public void addChatRoomChangeListener(EMChatRoomChangeListener l) { listeners.add(l); }
    public void removeChatRoomListener(EMChatRoomChangeListener l) { listeners.remove(l); }
}
