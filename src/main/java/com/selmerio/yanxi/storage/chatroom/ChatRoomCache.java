/*
 * Keeps chat rooms in a static map, so every instance shares the same rooms for the life of the
 * process.
 */
package com.selmerio.yanxi.storage.chatroom;

import android.content.Context;

import com.selmerio.yanxi.entity.IMChatRoom;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat rooms held in memory for this process, by room id.
 */
public class ChatRoomCache {
    private static final Map<String, IMChatRoom> ROOMS = new HashMap<>();

    public ChatRoomCache(Context context) {
    }

    public IMChatRoom get(String roomId) {
        return ROOMS.get(roomId);
    }

    public void put(IMChatRoom room) {
        // A room whose id is already present replaces the older entry.
        ROOMS.put(room.getRoomid(), room);
    }

    public void remove(String roomId) {
        ROOMS.remove(roomId);
    }
}
