/*
 * Chat screen built on IMChatFragment that also serves as its own ChatActionListener. setupInput
 * registers the listener, flags robot conversations and, when chatType is 2, watches the text box
 * for "@" to open the member picker. Results come back through onActivityResult, keyed by request
 * code: 14 from the message context menu, 11 from the video grid, 12 from the file or image picker
 * and 15 from the member picker. The extend-menu item ids 11 and 12 are reused as those request
 * codes. VoiceCallChatRowProvider gives voice- and video-call text messages their own row types
 * and a ChatRowVoiceCall view.
 */
package com.selmerio.yanxi.view.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selmerio.base.view.statusbar.StatusBarHelper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.emchat.model.ConversationInfo;
import com.selmerio.yanxi.emchat.model.EmojiconProvider;
import com.selmerio.yanxi.emchat.ui.ContextMenuActivity;
import com.selmerio.yanxi.emchat.ui.ForwardMessageActivity;
import com.selmerio.yanxi.emchat.ui.ImageGridActivity;
import com.selmerio.yanxi.emchat.ui.PickAtUserActivity;
import com.selmerio.yanxi.view.activity.HomePagesActivy;
import com.selmerio.yanxi.view.activity.MyHomeActivity;
import com.selmerio.yanxi.view.activity.WebActivity;
import com.selmerio.yanxi.widget.chatrow.ChatRowProvider;
import com.selmerio.yanxi.widget.chatrow.ChatRowVoiceCall;
import com.selmerio.yanxi.widget.chatrow.EaseChatRow;
import com.selmerio.yanxi.widget.input_ui.EmojiconMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class ChatFragment extends IMChatFragment implements IMChatFragment.ChatActionListener {

    /**
     * Set only when chatType is 1 and App's conversation map contains toChatUsername as a key;
     * markRobotMessage reads it for each message.
     */
    private boolean robotChat;

    @Override
    protected void setupStatusBar() {
        StatusBarHelper.with(getActivity()).statusBarDarkFont(true).init();
        StatusBarHelper.setTranslucent(getActivity().getWindow());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupInput() {
        setChatActionListener(this);
        // The listener and robotChat are set before super.setupInput runs.
        if (this.chatType == 1) {
            Map<String, ConversationInfo> robotMap = App.getInstance().getConversations();
            if (robotMap != null && robotMap.containsKey(toChatUsername)) {
                robotChat = true;
            }
        }

        super.setupInput();

        EmojiconMenu emojiconMenu = this.chatLayout.inputMenu.getEmojiconMenu();
        emojiconMenu.setEmojicons(EmojiconProvider.getEmojicons());

        if (chatType == 2) {
            // typing "@" opens the member picker
            chatLayout.inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The picker opens only when a single "@" character is inserted; pasting
                    // "@bob" gives count 4 and does not open it. The picker result arrives as
                    // request 15.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(new Intent(getActivity(), PickAtUserActivity.class).putExtra("groupId", toChatUsername), 15);
                    }
                }

                @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override protected void refreshChat() {
        super.refreshChat();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 results are the codes 1, 2 and 3 chosen by ContextMenuActivity, checked apart
        // from RESULT_OK. Copy casts the body to a text body, so it expects a text message.
        if (requestCode == 14) {
            switch (resultCode) {
                case 1: // 复制消息
                    clipboard.setPrimaryClip(ClipData.newPlainText(null,
                            ((EMTextMessageBody) contextMessage.getBody()).getMessage()));
                    break;
                case 2: // 删除消息
                    conversation.removeMessage(contextMessage.getMsgId());
                    chatLayout.messageList.refresh();
                    break;

                case 3: // 转发消息
                    Intent intent = new Intent(getActivity(), ForwardMessageActivity.class);
                    intent.putExtra("forward_msg_id", contextMessage.getMsgId());
                    startActivity(intent);

                    break;
                default:
                    break;
            }
        }
        // The remaining requests act only on RESULT_OK, and each one also needs non-null data.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 11: //发送选中的视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // A JPEG thumbnail at quality 100 is written under the image path with a
                        // timestamped name, and the video is sent with it. Any exception, such as
                        // a null bitmap, skips the send. A missing "dur" extra gives a duration of
                        // 0.
                        File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            Bitmap ThumbBitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                            ThumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 12: //发送选中的文件
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Whatever URI the picker returns is sent through sendImageUri,
                            // whichever picker intent was used.
                            sendImageUri(uri);
                        }

                    }
                    break;
                case 15:
                    if (data != null) {
                        String username = data.getStringExtra("username");
                        addAtUser(username, false);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The attribute is set only for robot conversations; other messages pass through unchanged.
     */
    @Override public void markRobotMessage(EMMessage message) {
        if (robotChat) {
            message.setAttribute("em_robot_message", robotChat);
        }
    }

    @Override public ChatRowProvider createChatRowProvider() {
        return new VoiceCallChatRowProvider();
    }

    @Override public void onUserAvatarClick(String username) {
        // Tapping your own avatar opens your home page; any other user opens their home page, with
        // the current chat id passed along.
        if (username.equals(App.getInstance().getCurrentUsername())) {
            startActivity(MyHomeActivity.createIntent(getActivity()));
        } else {
            startActivity(HomePagesActivy.Companion.createIntent(getActivity(),username,toChatUsername,"0"));
        }
    }

    @Override public void onUserNameClick(String username) {
        insertAtUser(username);
    }

    @Override public boolean onWorksMessageClick(EMMessage message) {
        if (message.getBooleanAttribute("em_is_works", false)) {
            // The page opens only for messages with "em_is_works" set, using the "url" attribute
            // (empty if missing) and an empty map. The method returns false in every case.
            startActivity(WebActivity.Companion.createIntent(getActivity(),message.getStringAttribute("url", ""),new java.util.HashMap<String, String>(),true));
        }
        return false;
    }

    @Override public void onMessageLongClick(EMMessage message) {
        // The "ischatroom" flag is true only when chatType is 3. The menu's choice returns as
        // request 14.
        startActivityForResult((new Intent(getActivity(), ContextMenuActivity.class)).putExtra("message", message)
            .putExtra("ischatroom", chatType == 3), 14);
    }
    /**
     * Item 11 opens the video grid, and item 12 opens the file or image picker. Both return false.
     */
    @Override public boolean onExtendItemClick(int itemId, View view){
        switch (itemId) {
            case 11:
                startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), 11);
                break;
            case 12:
                pickFile();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * select file
     */
    protected void pickFile() {
        Intent intent;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        startActivityForResult(intent, 12);
    }


    /**
     * Handles only text messages marked as voice or video calls; every other message gets type 0
     * and a null row from here.
     */
    private final class VoiceCallChatRowProvider implements ChatRowProvider {
        @Override public int getRowTypeCount() {
            return 10;
        }

        /**
         * Row types are 1 for a sent voice call, 2 for a received voice call, 3 for a sent video
         * call and 4 for a received video call. A message with both flags counts as voice. For
         * example, a received text with "is_video_call" gives 4.
         */
        @Override public int getMessageRowType(EMMessage message) {
            int type = 0;
            if (message.getType() == EMMessage.Type.TXT) {
                if (message.getBooleanAttribute("is_voice_call", false)) {
                    type = (message.direct() == EMMessage.Direct.RECEIVE) ? 2 : 1;
                } else if (message.getBooleanAttribute("is_video_call", false)) {
                    type = (message.direct() == EMMessage.Direct.RECEIVE) ? 4 : 3;
                }

            }
            return type;
        }

        /**
         * This uses the same test as getMessageRowType, so every non-zero type gets a
         * ChatRowVoiceCall.
         */
        @Override public EaseChatRow createChatRow(EMMessage message, int position, BaseAdapter adapter) {
            return message.getType() == EMMessage.Type.TXT
                && (message.getBooleanAttribute("is_voice_call", false)
                || message.getBooleanAttribute("is_video_call", false)) ? new ChatRowVoiceCall(getActivity(), message,position, adapter) : null;
        }
    }
}
