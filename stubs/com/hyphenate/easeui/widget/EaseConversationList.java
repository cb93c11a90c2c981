// Stand-in for EaseUI's EaseConversationList: a ListView of conversations (a chat room's name where the room is known, else
// the id, and the last text), filterable by id.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import java.util.ArrayList;
import java.util.List;

public class EaseConversationList extends ListView {
    private List<EMConversation> all = new ArrayList<>();
    private final List<EMConversation> shown = new ArrayList<>();
    private CharSequence query = "";
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override public int getCount() { return shown.size(); }
        @Override public EMConversation getItem(int position) { return shown.get(position); }
        @Override public long getItemId(int position) { return position; }
        @Override public View getView(int position, View view, ViewGroup parent) {
            if (view == null) view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            EMConversation c = getItem(position);
            EMMessage last = c.getLastMessage();
            EMChatRoom room = c.getType() == EMConversation.EMConversationType.ChatRoom ? EMClient.getInstance().chatroomManager().getChatRoom(c.conversationId()) : null;
            ((TextView) view.findViewById(android.R.id.text1)).setText(room != null ? room.getName() : c.conversationId());
            ((TextView) view.findViewById(android.R.id.text2)).setText(last != null && last.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) last.getBody()).getMessage() : "");
            return view;
        }
    };

    public EaseConversationList(Context context, AttributeSet attrs) { super(context, attrs); setAdapter(adapter); }

    public void setConversations(List<EMConversation> conversations) { all = conversations; refresh(); }
    public EMConversation getItem(int position) { return position >= 0 && position < shown.size() ? shown.get(position) : null; }
    public void filter(CharSequence s) { query = s == null ? "" : s; refresh(); }
    public void refresh() {
        shown.clear();
        for (EMConversation c : all) if (c.conversationId().contains(query)) shown.add(c);
        adapter.notifyDataSetChanged();
    }
}
