// Stand-in for Hyphenate's EMChatRoom: a chat room the app joined, with the name the room was opened with.
package com.hyphenate.chat;

public class EMChatRoom {
    private final String id, name;
    EMChatRoom(String id, String name) { this.id = id; this.name = name; }
    public String getId() { return id; }
    public String getName() { return name; }
}
