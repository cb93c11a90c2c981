// Stand-in for Hyphenate's chat manager: sent messages go into the local conversation and reach the message listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final Map<String, EMConversation> conversations = Collections.synchronizedMap(new LinkedHashMap<String, EMConversation>());
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(EMMessageListener l) { listeners.add(l); }
    public void removeMessageListener(EMMessageListener l) { listeners.remove(l); }
    public Map<String, EMConversation> getAllConversations() { return conversations; }
    public boolean deleteConversation(String id, boolean deleteMessages) { return conversations.remove(id) != null; }

    public void sendMessage(final EMMessage message) {
        EMConversation c;
        synchronized (conversations) {
            c = conversations.get(message.getTo());
            if (c == null) {
                c = new EMConversation(message.getTo(), EMConversation.EMConversationType.valueOf(message.getChatType().name()));
                conversations.put(message.getTo(), c);
            }
        }
        synchronized (c) { c.messages.add(message); }
        EMClient.post(new Runnable() {
            @Override public void run() { for (EMMessageListener l : listeners) l.onMessageReceived(Collections.singletonList(message)); }
        });
    }

    EMMessage getMessage(String msgId) {
        synchronized (conversations) {
            for (EMConversation c : conversations.values()) { EMMessage m = c.getMessage(msgId); if (m != null) return m; }
        }
        return null;
    }
}
