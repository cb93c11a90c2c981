/*
 * Each callback gets the room id, plus the room name and the member's user name where the event
 * carries them; the empty bodies mean registering this class itself has no effect.
 */
package com.selmerio.yanxi.emchat.ui;

import com.hyphenate.EMChatRoomChangeListener;

/**
 * A chat room listener that ignores every change; screens override the ones they follow.
 */
public class EaseChatRoomListener implements EMChatRoomChangeListener {
    @Override public void onChatRoomDestroyed(String roomId, String roomName) { }
    @Override public void onRemovedFromChatRoom(String roomId, String roomName, String participant) { }
    @Override public void onMemberJoined(String roomId, String participant) { }
    @Override public void onMemberExited(String roomId, String roomName, String participant) { }
}
