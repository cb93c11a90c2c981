/*
 * Inflates widget_im_input_menu into itself and wires its buttons: the face and more buttons each
 * open their grid and close the other, send hands non-empty text to the SendListener, and an emoji
 * tap inserts the item's tag at the cursor. onBackPressed lets the screen close an open grid
 * before leaving.
 */
package com.selmerio.yanxi.widget.input_ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.widget.ai_widget.input_menu.AIExtendMenu;

/**
 * The chat input: the text field with its emoji, more and send buttons, the emoji grid and the
 * grid of more items, one of the two grids open at a time.
 */
public class ChatInputMenu extends LinearLayout {
    private final ChatPrimaryMenu primaryMenu;
    private final EmojiconMenu emojiconMenu;
    private final AIExtendMenu extendMenu;
    private SendListener sendListener;

    public ChatInputMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.widget_im_input_menu, this);
        primaryMenu = (ChatPrimaryMenu) findViewById(R.id.primary_menu);
        emojiconMenu = (EmojiconMenu) findViewById(R.id.emojicon_menu);
        extendMenu = (AIExtendMenu) findViewById(R.id.extend_menu);
        // init runs in the constructor, so it has already happened before any addExtendItem call.
        extendMenu.init();
        final EditText editText = primaryMenu.getEditText();
        findViewById(R.id.btn_face).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { toggle(emojiconMenu, extendMenu); }
        });
        findViewById(R.id.btn_more).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) { toggle(extendMenu, emojiconMenu); }
        });
        findViewById(R.id.btn_send).setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                String content = editText.getText().toString();
                // With no listener set the text stays in the field; otherwise it is cleared before
                // the callback, so the listener sees an empty field.
                if (TextUtils.isEmpty(content) || sendListener == null) return;
                editText.setText("");
                sendListener.onSend(content);
            }
        });
        emojiconMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the emoji tag from EmojiconMenu's adapter, so the tag text, not a
                // rendered glyph, goes into the field.
                editText.getText().insert(editText.getSelectionStart(), (String) parent.getItemAtPosition(position));
            }
        });
    }

    private void toggle(View shown, View other) {
        // Hiding the other grid first keeps at most one open; the shown one flips, so a second tap
        // on the same button closes it.
        other.setVisibility(GONE);
        shown.setVisibility(shown.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public ChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public EmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    public void addExtendItem(int nameRes, int itemId, AIExtendMenu.OnMenuItemClickListener listener) {
        extendMenu.addItem(nameRes, 0, itemId, listener);
    }

    public void setSendListener(SendListener listener) {
        sendListener = listener;
    }

    /** Closes an open grid; true when none was open. */
    public boolean onBackPressed() {
        // Returns false when it consumed the press by hiding a grid, so the caller should leave
        // the screen only on true.
        if (emojiconMenu.getVisibility() == VISIBLE || extendMenu.getVisibility() == VISIBLE) {
            emojiconMenu.setVisibility(GONE);
            extendMenu.setVisibility(GONE);
            return false;
        }
        return true;
    }

    public interface SendListener {
        void onSend(String content);
    }
}
