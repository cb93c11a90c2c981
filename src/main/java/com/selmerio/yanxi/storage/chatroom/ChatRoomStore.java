/*
 * Serializes each chat room to JSON with the app's shared Gson and stores it under its room id in
 * the "chat_rooms" preferences file.
 */
package com.selmerio.yanxi.storage.chatroom;

import android.content.Context;
import android.content.SharedPreferences;

import com.selmerio.yanxi.entity.IMChatRoom;
import com.selmerio.yanxi.global.ConstantKt;

/**
 * The chat rooms kept on the device, one JSON value a room id in a preferences file.
 */
public class ChatRoomStore {
    private final SharedPreferences preferences;

    public ChatRoomStore(Context context) {
        preferences = context.getSharedPreferences("chat_rooms", Context.MODE_PRIVATE);
    }

    public IMChatRoom get(String roomId) {
        String json = preferences.getString(roomId, null);
        // An unknown id returns null rather than an empty room.
        return json == null ? null : ConstantKt.getGSON().fromJson(json, IMChatRoom.class);
    }

    public void save(IMChatRoom room) {
        // Saving the same room id again overwrites the earlier JSON; apply writes it in the
        // background.
        preferences.edit().putString(room.getRoomid(), ConstantKt.getGSON().toJson(room)).apply();
    }

    public void remove(String roomId) {
        preferences.edit().remove(roomId).apply();
    }
}
