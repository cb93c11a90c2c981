// Stand-in for Hyphenate's chat manager: sent messages go into the local conversation.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());

    public Map<String, EMConversation> getAllConversations() { return conversations; }
    /**
     * deleteMessages is ignored here, so the conversation and its messages are dropped either way,
     * while the SDK keeps the stored messages when it is false.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) { return conversations.remove(id) != null; }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (conversations) {
            EMConversation c = conversations.get(id);
            if (c == null && createIfNotExists) conversations.put(id, c = new EMConversation(id, type));
            return c;
        }
    }

    public void sendMessage(EMMessage message) {
        EMConversation c = getConversation(message.getTo(), EMConversation.EMConversationType.valueOf(message.getChatType().name()), true);
        synchronized (c) { c.messages.add(message); }
    }

    public int getUnreadMessageCount() {
        int n = 0;
        synchronized (conversations) { for (EMConversation c : conversations.values()) n += c.getUnreadMsgCount(); }
        return n;
    }

    public EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) { EMMessage m = c.getMessage(msgId); if (m != null) return m; }
        }
        return null;
    }
}
