/*
 * Looks the message up by its id in the chat manager, then builds the pick list from the stored
 * contacts followed by every one-to-one conversation id, each user once in first-seen order. Each
 * row shows a nick name when one is known, otherwise the raw user name. Tapping a row sends a new
 * message with the original's local content to that user, opens the chat with them and closes this
 * screen.
 */
package com.selmerio.yanxi.emchat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.view.activity.ChatActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Forwards the message "forward_msg_id" to a contact or one-to-one chat partner the user picks,
 * then opens the chat with that user.
 */
public class ForwardMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final EMMessage message = EMClient.getInstance().chatManager().getMessage(getIntent().getStringExtra("forward_msg_id"));
        // The set drops a conversation id that is already a contact; group and chat-room
        // conversations are excluded by the type check below.
        Set<String> names = new LinkedHashSet<>(App.getInstance().getContacts().keySet());
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getType() == EMConversation.EMConversationType.Chat) names.add(c.conversationId());
        }
        // users and shown are filled in the same order, so a tapped position indexes both; e.g.
        // position 2 shows the third label and forwards to the third name.
        final List<String> users = new ArrayList<>(names);
        List<String> shown = new ArrayList<>();
        for (String name : users) {
            EaseUser user = App.getInstance().getContacts().get(name);
            if (user == null) user = App.getInstance().getUserMap().get(name);
            // Contact first, then the user map: a contact found with a null nick shows the raw
            // name without trying the user map.
            shown.add(user != null && user.getNick() != null ? user.getNick() : name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String to = users.get(position);
                // If no message was found (null), nothing is sent, but the chat still opens.
                if (message != null) EMClient.getInstance().chatManager().sendMessage(copy(message, to));
                startActivity(ChatActivity.createUserIntent(ForwardMessageActivity.this, to));
                finish();
            }
        });
        setContentView(list);
    }

    private static EMMessage copy(EMMessage message, String to) {
        // Every type other than IMAGE and VIDEO takes the default branch and is read as a text
        // body; a video copy keeps its local file, thumbnail and duration.
        switch (message.getType()) {
            case IMAGE:
                return EMMessage.createImageSendMessage(((EMImageMessageBody) message.getBody()).getLocalUrl(), false, to);
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                return EMMessage.createVideoSendMessage(video.getLocalUrl(), video.getLocalThumb(), video.getDuration(), to);
            default:
                return EMMessage.createTxtSendMessage(((EMTextMessageBody) message.getBody()).getMessage(), to);
        }
    }
}
