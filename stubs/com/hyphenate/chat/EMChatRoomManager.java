// Stand-in for Hyphenate's chat-room manager: rooms are the ones the app joined on this device; listeners hear joins and exits.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> cb) {
        final EMChatRoom room;
        synchronized (rooms) {
            EMChatRoom r = rooms.get(roomId);
            if (r == null) rooms.put(roomId, r = new EMChatRoom(roomId));
            room = r;
        }
        EMClient.post(new Runnable() {
            @Override public void run() {
                for (EMChatRoomChangeListener l : listeners) l.onMemberJoined(roomId, EMClient.getInstance().getCurrentUser());
                if (cb != null) cb.onSuccess(room);
            }
        });
    }
    public void leaveChatRoom(final String roomId) {
        synchronized (rooms) { rooms.remove(roomId); }
        EMClient.post(new Runnable() {
            @Override public void run() { for (EMChatRoomChangeListener l : listeners) l.onMemberExited(roomId, roomId, EMClient.getInstance().getCurrentUser()); }
        });
    }
    public void addChatRoomChangeListener(EMChatRoomChangeListener l) { listeners.add(l); }
    public void removeChatRoomListener(EMChatRoomChangeListener l) { listeners.remove(l); }
}
