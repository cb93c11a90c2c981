// Stand-in for Hyphenate's EMChatRoomChangeListener: chat-room events (none arrive here, as there is no other member).
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);
    void onMemberJoined(String roomId, String participant);
    void onMemberExited(String roomId, String roomName, String participant);
    void onRemovedFromChatRoom(String roomId, String roomName, String participant);
}
