// Stand-in for Hyphenate's EMChatRoomChangeListener: changes of the chat rooms the app joined.
package com.hyphenate;

public interface EMChatRoomChangeListener {
    void onChatRoomDestroyed(String roomId, String roomName);
    void onRemovedFromChatRoom(String roomId, String roomName, String participant);
    void onMemberJoined(String roomId, String participant);
    void onMemberExited(String roomId, String roomName, String participant);
}
