// Stand-in for Hyphenate's EMConversation: the messages of one chat, kept in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String id;
    private final EMConversationType type;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String id, EMConversationType type) { this.id = id; this.type = type; }
    public String conversationId() { return id; }
    public EMConversationType getType() { return type; }
    public synchronized List<EMMessage> getAllMessages() { return new ArrayList<>(messages); }
    public synchronized EMMessage getLastMessage() { return messages.isEmpty() ? null : messages.get(messages.size() - 1); }
    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) if (messages.get(i).getMsgId().equals(msgId)) { messages.remove(i); return; }
    }
    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }
    public synchronized void markAllMessagesAsRead() { for (EMMessage m : messages) m.unread = false; }
    synchronized EMMessage getMessage(String msgId) {
        for (EMMessage m : messages) if (m.getMsgId().equals(msgId)) return m;
        return null;
    }
}
