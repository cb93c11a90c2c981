/*
 * Opens the group's conversation without creating one and gathers the sender of every message it
 * returns, each name once in first-seen order, then drops the current user. Labels come from the
 * nick in App's user map when present, otherwise the raw name; the result carries the raw name,
 * not the label.
 */
package com.selmerio.yanxi.emchat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.entity.EaseUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The members who wrote in the group "groupId", but the user; the one picked is the result
 * ("username").
 */
public class PickAtUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Set<String> members = new LinkedHashSet<>();
        // The false argument and the null check below mean a group with no stored conversation
        // yields an empty list.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(getIntent().getStringExtra("groupId"), EMConversation.EMConversationType.GroupChat, false);
        if (conversation != null) {
            // Duplicates collapse in order: messages from a, b, a give the list [a, b].
            for (EMMessage m : conversation.getAllMessages()) members.add(m.getFrom());
        }
        // Removed after collecting; if the current user never wrote, this changes nothing.
        members.remove(EMClient.getInstance().getCurrentUser());
        final List<String> users = new ArrayList<>(members);
        List<String> shown = new ArrayList<>();
        for (String name : users) {
            EaseUser user = App.getInstance().getUserMap().get(name);
            shown.add(user != null && user.getNick() != null ? user.getNick() : name);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shown));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes users directly because shown was built from it in the same
                // order.
                setResult(RESULT_OK, new Intent().putExtra("username", users.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
