// Stand-in for Hyphenate's chat-room manager: rooms are the ones the app joined on this device.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final Map<String, EMChatRoom> rooms = new LinkedHashMap<>();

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
}
