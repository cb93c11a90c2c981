/*
 * Builds its menu in code as a vertical LinearLayout of TextView rows instead of inflating a
 * layout. Each row's click handler carries its own result code, so the caller tells the choice
 * apart by code alone; leaving with back gives RESULT_CANCELED, which is none of 1 to 3.
 */
package com.selmerio.yanxi.emchat.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseActivity;

/**
 * The actions on a long-pressed chat message ("message"): copy (text only), delete, and forward
 * (not in chat rooms, "ischatroom"). The chosen one is the result code: 1 copy, 2 delete, 3 forward.
 */
public class ContextMenuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EMMessage message = getIntent().getParcelableExtra("message");
        LinearLayout menu = new LinearLayout(this);
        menu.setOrientation(LinearLayout.VERTICAL);
        // A missing "message" extra is null, which leaves out the copy row just as a non-text type
        // does.
        if (message != null && message.getType() == EMMessage.Type.TXT) addItem(menu, R.string.chat_copy_message, 1);
        addItem(menu, R.string.chat_delete_message, 2);
        if (!getIntent().getBooleanExtra("ischatroom", false)) addItem(menu, R.string.chat_forward_message, 3);
        setContentView(menu);
    }

    private void addItem(LinearLayout menu, int text, final int resultCode) {
        TextView item = new TextView(this);
        item.setText(text);
        item.setTextSize(16);
        // 14 dp turned into pixels and truncated: density 2.0 gives 28 px, density 1.5 gives 21
        // px.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(resultCode);
                finish();
            }
        });
        // Rows fill the menu's width and are only as tall as their padded text.
        menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
