/*
 * Sets the terms between the chat list and custom rows. getMessageRowType must return values from
 * 1 to getRowTypeCount, because the list keeps view types 0 and 1 for itself and counts only that
 * many more.
 */
package com.selmerio.yanxi.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Gives the chat's message list its own rows for some messages: a type above 0 and a row for
 * each such message; type 0 or a null row leaves the message to the list's own rows.
 */
public interface ChatRowProvider {
    int getRowTypeCount();

    int getMessageRowType(EMMessage message);

    EaseChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter);
}
