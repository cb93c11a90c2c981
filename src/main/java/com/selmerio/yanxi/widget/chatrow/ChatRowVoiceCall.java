/*
 * Reuses the default row and only rewrites the text after the default row has filled it.
 */
package com.selmerio.yanxi.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.selmerio.yanxi.R;

/**
 * The row of a voice or video call record: the call's kind before the record's text.
 */
public class ChatRowVoiceCall extends EaseChatRow {

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onSetUpView() {
        super.onSetUpView();
        // A missing attribute reads as false, so such a record shows as a video call.
        int kind = message.getBooleanAttribute("is_voice_call", false) ? R.string.chat_voice_call : R.string.chat_video_call;
        // The body is read as a text body; the call kind's label and the text are joined with a
        // space.
        contentView.setText(getContext().getString(kind) + " " + ((EMTextMessageBody) message.getBody()).getMessage());
    }
}
