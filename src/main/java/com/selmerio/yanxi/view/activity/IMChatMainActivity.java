/*
 * Hosts FragmentMessage in its container and shows the chat SDK's total unread count in a label.
 * The fragment is added only on a fresh start, because after recreation the fragment manager
 * restores the earlier one, and adding again would stack two. The badge refreshes on every resume,
 * and updateUnreadBadge is public, so it can also be called while the screen is showing.
 */
package com.selmerio.yanxi.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.view.fragment.FragmentMessage;

/**
 * The chats screen: the conversation list with the number of unread messages on its corner.
 */
public class IMChatMainActivity extends BaseActivity {
    private TextView unreadLabel;

    public static Intent newIntent(Context context) {
        return new Intent(context, IMChatMainActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat_main);
        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new FragmentMessage()).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUnreadBadge();
    }

    public void updateUnreadBadge() {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // Counts above 99 are capped: 120 shows 99+, while 7 shows 7.
        unreadLabel.setText(count > 99 ? "99+" : String.valueOf(count));
        // A count of zero hides the label instead of showing 0.
        unreadLabel.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
