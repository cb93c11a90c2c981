/*
 * A row inflates the received or sent layout once, chosen by the direction of the first message it
 * is built for, and keeps references to its views. setUpView rebinds the row to a message,
 * position and listener each time the list shows it, resolves the sender's display name and
 * avatar, and then calls onSetUpView, which subclasses override to fill the bubble differently.
 * Click handlers read the fields at click time, so they always follow the message currently bound.
 */
package com.selmerio.yanxi.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.util.ImageLoader;
import com.selmerio.yanxi.util.emoji.EmojiFilter;

import java.io.File;

/**
 * One message of a chat: the sender's avatar and name beside a bubble with the text (emoji shown
 * as images), the image, or the video's thumbnail and length. Received messages sit on the left,
 * sent ones on the right.
 */
public class EaseChatRow extends LinearLayout {
    protected final BaseAdapter adapter;
    protected EMMessage message;
    protected int position;
    protected final ImageView avatarView;
    protected final TextView nameView;
    protected final View bubble;
    protected final TextView contentView;
    protected final ImageView imageView;
    /**
     * Null until the list binds the row, so clicks before that do nothing.
     */
    private ChatMessageList.MessageListItemClickListener listener;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.adapter = adapter;
        // The layout is fixed here; the list's view types keep a row from being reused for a
        // message of the other direction.
        LayoutInflater.from(context).inflate(message.direct() == EMMessage.Direct.RECEIVE
                ? R.layout.chat_row_received : R.layout.chat_row_sent, this);
        avatarView = (ImageView) findViewById(R.id.iv_userhead);
        nameView = (TextView) findViewById(R.id.tv_userid);
        bubble = findViewById(R.id.bubble);
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
        imageView = (ImageView) findViewById(R.id.iv_chatimage);
        avatarView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                // Uses the bound message rather than the constructor argument, because the row is
                // reused for other messages.
                if (listener != null) listener.onUserAvatarClick(EaseChatRow.this.message.getFrom());
            }
        });
        nameView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onUserNameClick(EaseChatRow.this.message.getFrom());
            }
        });
        bubble.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) listener.onBubbleClick(EaseChatRow.this.message);
            }
        });
        bubble.setOnLongClickListener(new OnLongClickListener() {
            @Override public boolean onLongClick(View v) {
                if (listener != null) listener.onBubbleLongClick(EaseChatRow.this.message);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        // Binds the first message with no listener; ChatMessageList rebinds the row with the
        // listener right after creating it.
        setUpView(message, position, null);
    }

    public void setUpView(EMMessage message, int position, ChatMessageList.MessageListItemClickListener listener) {
        this.message = message;
        this.position = position;
        this.listener = listener;
        String from = message.getFrom();
        // The sender is looked up first in the user map, then in contacts; if neither has it, the
        // raw sender id is shown and the avatar loader gets null.
        EaseUser user = App.getInstance().getUserMap().get(from);
        if (user == null) user = App.getInstance().getContacts().get(from);
        nameView.setText(user != null && user.getNick() != null ? user.getNick() : from);
        ImageLoader.loadAvatar(getContext(), avatarView, user != null ? user.getAvatar() : null);
        onSetUpView();
    }

    /** Fills the bubble from the message. */
    protected void onSetUpView() {
        // Visibility is reset on every bind because a reused row may still show the previous
        // message's image.
        imageView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        switch (message.getType()) {
            case IMAGE:
                contentView.setVisibility(GONE);
                imageView.setVisibility(VISIBLE);
                // Images load from the local file path in the body.
                ImageLoader.load(getContext(), imageView, new File(((EMImageMessageBody) message.getBody()).getLocalUrl()));
                break;
            case VIDEO:
                EMVideoMessageBody video = (EMVideoMessageBody) message.getBody();
                // Video keeps both views visible: the thumbnail in the image view and the length
                // in the text.
                imageView.setVisibility(VISIBLE);
                ImageLoader.load(getContext(), imageView, new File(video.getLocalThumb()));
                contentView.setText(getContext().getString(R.string.chat_video_length, video.getDuration()));
                break;
            default:
                // Every other message type is read as a text body.
                contentView.setText(EmojiFilter.getEmoji(getContext(), ((EMTextMessageBody) message.getBody()).getMessage()));
        }
    }
}
