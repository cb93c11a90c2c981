/*
 * In onActivityCreated the fragment reads the chat type and target from the host's intent, finds
 * the message list and input menu, and wires sending before it opens the conversation. Every
 * outgoing message, whether typed, image or video, passes through sendMessage. That method sets
 * the message's chat type, lets the listener mark it, hands it to the chat manager and refreshes
 * the list. The row provider is taken from the listener only while the conversation is
 * initialised, so the listener has to be set before then. Every other event reads the listener at
 * the moment it fires.
 */
package com.selmerio.yanxi.view.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.base.BaseFragment;
import com.selmerio.yanxi.entity.EaseUser;
import com.selmerio.yanxi.widget.ai_widget.input_menu.AIExtendMenu;
import com.selmerio.yanxi.widget.chatrow.ChatMessageList;
import com.selmerio.yanxi.widget.chatrow.ChatRowProvider;
import com.selmerio.yanxi.widget.input_ui.ChatInputMenu;

/**
 * A chat: the conversation's messages above the input with its emoji and more menus. The chat
 * comes from the hosting screen's intent: "chatType" 1 (one-to-one, with "userId"), 2 (group) or
 * 3 (chat room, with "roomId"); a room's messages show once the host has joined it
 * (onChatRoomJoined). What the user does on messages, avatars and menu items goes to the
 * ChatActionListener.
 */
public class IMChatFragment extends BaseFragment {
    protected int chatType;
    /**
     * The user id for types 1 and 2 and the room id for type 3. It serves as the conversation id
     * and as every message's recipient.
     */
    protected String toChatUsername;
    /**
     * Stays null until initConversation runs; for a chat room that waits for onChatRoomJoined.
     */
    protected EMConversation conversation;
    /** The message whose context menu is open. */
    protected EMMessage contextMessage;
    protected ChatLayout chatLayout;
    protected ClipboardManager clipboard;
    private ChatActionListener chatActionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getIntExtra falls back to 1, so a missing chatType opens a one-to-one chat.
        chatType = getActivity().getIntent().getIntExtra("chatType", 1);
        // A room reads "roomId" and every other type reads "userId"; either can be null if the
        // extra is absent.
        toChatUsername = getActivity().getIntent().getStringExtra(chatType == 3 ? "roomId" : "userId");
        chatLayout = new ChatLayout(getView());
        clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        setupStatusBar();
        setupInput();
        // Rooms skip this step, so their list stays empty until the join completes.
        if (chatType != 3) initConversation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen; before a room is joined it does nothing.
        refreshChat();
    }

    protected void setupStatusBar() {
    }

    /** Sends what the user types and offers the more menu's video and image items. */
    protected void setupInput() {
        chatLayout.inputMenu.setSendListener(new ChatInputMenu.SendListener() {
            @Override
            public void onSend(String content) {
                // Addressed to toChatUsername. sendMessage sets the group or room type afterwards.
                sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername));
            }
        });
        AIExtendMenu.OnMenuItemClickListener itemListener = new AIExtendMenu.OnMenuItemClickListener() {
            @Override
            public void onItemClick(int itemId, View view) {
                // The boolean from onExtendItemClick is ignored.
                if (chatActionListener != null) chatActionListener.onExtendItemClick(itemId, view);
            }
        };
        // Ids 11 and 12 are what onExtendItemClick receives, which is how it tells video from
        // image.
        chatLayout.inputMenu.addExtendItem(R.string.chat_video, 11, itemListener);
        chatLayout.inputMenu.addExtendItem(R.string.chat_image, 12, itemListener);
    }

    private void initConversation() {
        // Type 1 maps to Chat, 2 to GroupChat and anything else to ChatRoom.
        EMConversation.EMConversationType type = chatType == 1 ? EMConversation.EMConversationType.Chat
                : chatType == 2 ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.ChatRoom;
        // The final true asks the chat manager to create the conversation if none exists, so a
        // first chat still gets one.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername, type, true);
        // Opening the chat counts as reading it, so the unread count clears each time the
        // conversation is set up.
        conversation.markAllMessagesAsRead();
        // With no listener yet the list gets a null row provider. Setting the listener later does
        // not change that.
        chatLayout.messageList.init(conversation,
                chatActionListener != null ? chatActionListener.createChatRowProvider() : null,
                new ChatMessageList.MessageListItemClickListener() {
                    @Override
                    public void onBubbleClick(EMMessage message) {
                        if (chatActionListener != null) chatActionListener.onWorksMessageClick(message);
                    }

                    @Override
                    public void onBubbleLongClick(EMMessage message) {
                        // Stored before the listener opens its menu, so the chosen action knows
                        // which message it targets.
                        contextMessage = message;
                        if (chatActionListener != null) chatActionListener.onMessageLongClick(message);
                    }

                    @Override
                    public void onUserAvatarClick(String username) {
                        if (chatActionListener != null) chatActionListener.onUserAvatarClick(username);
                    }

                    @Override
                    public void onUserNameClick(String username) {
                        if (chatActionListener != null) chatActionListener.onUserNameClick(username);
                    }
                });
    }

    /** Shows the conversation's messages again. */
    protected void refreshChat() {
        // With no conversation yet (a room not yet joined) there is nothing to refresh.
        if (conversation != null) chatLayout.messageList.refresh();
    }

    /** The host joined the chat room: its messages show from now on. */
    public void onChatRoomJoined() {
        // Calling this again fetches the same conversation and initialises the list a second time.
        initConversation();
    }

    public void setChatActionListener(ChatActionListener listener) {
        chatActionListener = listener;
    }

    protected void sendMessage(EMMessage message) {
        // Type 1 keeps the message's own chat type; types 2 and 3 switch it to group or room
        // before sending.
        if (chatType == 2) message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3) message.setChatType(EMMessage.ChatType.ChatRoom);
        // The listener sees the message after its type is set and before it goes out, so anything
        // it adds is sent.
        if (chatActionListener != null) chatActionListener.markRobotMessage(message);
        EMClient.getInstance().chatManager().sendMessage(message);
        refreshChat();
    }

    /** Sends the picked image, by its file. */
    protected void sendImageUri(Uri uri) {
        // Starts from the URI's own path; the query below replaces it when the resolver returns a
        // row.
        String path = uri.getPath();
        // Asks for the DATA column, the image's file path. A null cursor keeps the URI path.
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor leaves the URI path in place.
            if (cursor.moveToFirst()) path = cursor.getString(0);
            cursor.close();
        }
        // false sends the image compressed rather than the original file; a null path sends
        // nothing.
        if (path != null) sendMessage(EMMessage.createImageSendMessage(path, false, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** Puts "@" and the user's nick in the input; with autoAddAtSymbol false the "@" is typed already. */
    protected void addAtUser(String username, boolean autoAddAtSymbol) {
        // Nothing is inserted for a null name or when the signed-in user would mention themselves.
        if (username == null || username.equals(EMClient.getInstance().getCurrentUser())) return;
        EaseUser user = App.getInstance().getUserMap().get(username);
        // Falls back to the raw username when the user is missing from the app's map or has no
        // nick.
        String nick = user != null && user.getNick() != null ? user.getNick() : username;
        EditText editText = chatLayout.inputMenu.getPrimaryMenu().getEditText();
        // Inserts at the selection start and adds a trailing space: nick abc with the symbol
        // inserts "@abc ".
        editText.getText().insert(editText.getSelectionStart(), (autoAddAtSymbol ? "@" : "") + nick + " ");
    }

    protected void insertAtUser(String username) {
        addAtUser(username, true);
    }

    /** Closes an open menu, or else leaves the chat (and the chat room). */
    public void onBackPressed() {
        // The menu's onBackPressed returns true when it had nothing open to close; only then does
        // the screen finish.
        if (chatLayout.inputMenu.onBackPressed()) {
            // A room is left explicitly before the host finishes.
            if (chatType == 3) EMClient.getInstance().chatroomManager().leaveChatRoom(toChatUsername);
            getActivity().finish();
        }
    }

    /** The views of the chat. */
    protected static class ChatLayout {
        public final ChatMessageList messageList;
        public final ChatInputMenu inputMenu;

        ChatLayout(View root) {
            // The casts require the views with these ids in fragment_im_chat to be a
            // ChatMessageList and a ChatInputMenu.
            messageList = (ChatMessageList) root.findViewById(R.id.message_list);
            inputMenu = (ChatInputMenu) root.findViewById(R.id.input_menu);
        }
    }

    public interface ChatActionListener {
        /** Called on each message before it is sent. */
        void markRobotMessage(EMMessage message);

        /**
         * Read only while the conversation is initialised.
         */
        ChatRowProvider createChatRowProvider();

        void onUserAvatarClick(String username);

        void onUserNameClick(String username);

        /** A tap on a message; true when handled. */
        boolean onWorksMessageClick(EMMessage message);

        /**
         * Called after contextMessage is set, so the handler can read it.
         */
        void onMessageLongClick(EMMessage message);

        /** A tap on an item of the more menu; true when handled. */
        boolean onExtendItemClick(int itemId, View view);
    }
}
