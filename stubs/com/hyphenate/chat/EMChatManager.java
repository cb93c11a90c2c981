// Stand-in for Hyphenate's chat manager: sent messages go into the local conversation.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());

    public Map<String, EMConversation> getAllConversations() { return conversations; }
    public boolean deleteConversation(String id, boolean deleteMessages) { return conversations.remove(id) != null; }

    public void sendMessage(EMMessage message) {
        EMConversation c;
        synchronized (conversations) {
            c = conversations.get(message.getTo());
            if (c == null) {
                c = new EMConversation(message.getTo(), EMConversation.EMConversationType.valueOf(message.getChatType().name()));
                conversations.put(message.getTo(), c);
            }
        }
        synchronized (c) { c.messages.add(message); }
    }

    EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) { EMMessage m = c.getMessage(msgId); if (m != null) return m; }
        }
        return null;
    }
}
