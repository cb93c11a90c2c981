// Stand-in for Hyphenate's chat-room manager: rooms are the ones the app joined on this device.
package com.hyphenate.chat;

import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.EMValueCallBack;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> cb) {
        final EMChatRoom room;
        synchronized (rooms) {
            EMChatRoom r = rooms.get(roomId);
            if (r == null) rooms.put(roomId, r = new EMChatRoom(roomId));
            room = r;
        }
        if (cb != null) EMClient.post(new Runnable() { @Override public void run() { cb.onSuccess(room); } });
    }
    public void leaveChatRoom(String roomId) { synchronized (rooms) { rooms.remove(roomId); } }
    public List<EMChatRoom> getAllChatRooms() { synchronized (rooms) { return new ArrayList<>(rooms.values()); } }
    public void addChatRoomChangeListener(EMChatRoomChangeListener l) { listeners.add(l); }
    public void removeChatRoomListener(EMChatRoomChangeListener l) { listeners.remove(l); }
}
