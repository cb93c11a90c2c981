// Stand-in for Hyphenate's EMChatRoom: a chat room the app joined.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id;
    EMChatRoom(String id) { this.id = id; }
    public String getId() { return id; }
    public String getName() { return id; }
}
