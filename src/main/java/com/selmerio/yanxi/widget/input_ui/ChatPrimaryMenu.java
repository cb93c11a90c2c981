/*
 * Row that only exposes its text field; ChatInputMenu wires the buttons.
 */
package com.selmerio.yanxi.widget.input_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selmerio.yanxi.R;

/**
 * The chat input's first row: the text field and its buttons.
 */
public class ChatPrimaryMenu extends LinearLayout {

    public ChatPrimaryMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditText getEditText() {
        // Looked up on every call, so it returns null until the layout's children have been added
        // to this row.
        return (EditText) findViewById(R.id.et_sendmessage);
    }
}
