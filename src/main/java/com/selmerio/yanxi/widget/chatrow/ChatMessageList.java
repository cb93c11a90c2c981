/*
 * Backs a ListView with an inner adapter over one conversation's messages. init supplies the
 * conversation, the optional row provider and the click listener, and it must run first because
 * refresh reads the conversation. The adapter sorts rows into view types so reused rows match
 * their messages. It creates rows from the provider or the default row, and rebinds each row with
 * its message and the listener.
 */
package com.selmerio.yanxi.widget.chatrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first, in rows from the provider or else EaseChatRow.
 */
public class ChatMessageList extends ListView {
    private EMConversation conversation;
    private ChatRowProvider provider;
    private MessageListItemClickListener listener;
    /**
     * refresh replaces this whole list with the conversation's list.
     */
    private List<EMMessage> messages = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return messages.size(); }
        @Override public EMMessage getItem(int position) { return messages.get(position); }
        @Override public long getItemId(int position) { return position; }

        // 0: sent, 1: received, 1 + n: the provider's type n
        @Override public int getViewTypeCount() { return 2 + (provider == null ? 0 : provider.getRowTypeCount()); }

        @Override public int getItemViewType(int position) {
            EMMessage message = getItem(position);
            int type = provider == null ? 0 : provider.getMessageRowType(message);
            // Provider type n maps to view type 1 + n, so provider type 1 becomes 2 and never
            // collides with 0 or 1; type 0 falls back to the message's direction.
            return type > 0 ? 1 + type : message.direct() == EMMessage.Direct.RECEIVE ? 1 : 0;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            EMMessage message = getItem(position);
            // ListView only hands back a row of the same view type, so a reused row already has
            // the right layout for this message.
            EaseChatRow row = (EaseChatRow) convertView;
            if (row == null) {
                // A null from the provider falls back to the default row.
                if (provider != null) row = provider.createChatRow(message, position, this);
                if (row == null) row = new EaseChatRow(getContext(), message, position, this);
            }
            // Every bind, whether the row is new or reused, sets the message, the position and the
            // listener.
            row.setUpView(message, position, listener);
            return row;
        }
    };

    public ChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(EMConversation conversation, ChatRowProvider provider, MessageListItemClickListener listener) {
        this.conversation = conversation;
        this.provider = provider;
        this.listener = listener;
        // The adapter is set once the provider is known, since the list reads its row type count then.
        setAdapter(adapter);
        refresh();
    }

    /** Reads the conversation's messages again and shows the newest. */
    public void refresh() {
        messages = conversation.getAllMessages();
        adapter.notifyDataSetChanged();
        // Scrolls to the last, newest message.
        setSelection(messages.size() - 1);
    }

    public interface MessageListItemClickListener {
        void onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserNameClick(String username);
    }
}
