// Stand-in for Hyphenate's EMMessage: a local chat message (text, image or video); parcels by id and is found again in its conversation.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.HashMap;
import java.util.UUID;

public class EMMessage implements Parcelable {
    public enum ChatType { Chat, GroupChat, ChatRoom }
    public enum Type { TXT, IMAGE, VIDEO }
    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString(), from, to;
    private final long msgTime = System.currentTimeMillis();
    private final Type type;
    private final Direct direct;
    private final EMMessageBody body;
    private ChatType chatType = ChatType.Chat;
    private final HashMap<String, Object> attributes = new HashMap<>();
    /** Received and not yet seen; messages sent from here are read. */
    boolean unread;

    private EMMessage(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type; this.direct = direct; this.from = from; this.to = to; this.body = body; unread = direct == Direct.RECEIVE;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, Direct.SEND, EMClient.getInstance().getCurrentUser(), to, new EMTextMessageBody(content));
    }
    /**
     * sendOriginalImage is ignored in this stub.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return new EMMessage(Type.IMAGE, Direct.SEND, EMClient.getInstance().getCurrentUser(), to, new EMImageMessageBody(new java.io.File(filePath)));
    }
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return new EMMessage(Type.VIDEO, Direct.SEND, EMClient.getInstance().getCurrentUser(), to, new EMVideoMessageBody(videoPath, thumbPath, timeLength));
    }

    public String getMsgId() { return msgId; }
    public String getFrom() { return from; }
    public String getTo() { return to; }
    public long getMsgTime() { return msgTime; }
    public Type getType() { return type; }
    public Direct direct() { return direct; }
    public EMMessageBody getBody() { return body; }
    public ChatType getChatType() { return chatType; }
    public void setChatType(ChatType chatType) { this.chatType = chatType; }
    public void setAttribute(String name, String value) { attributes.put(name, value); }
    public void setAttribute(String name, boolean value) { attributes.put(name, value); }
    public boolean getBooleanAttribute(String name, boolean def) {
        Object v = attributes.get(name);
        return v instanceof Boolean ? (Boolean) v : def;
    }
    public String getStringAttribute(String name, String def) {
        Object v = attributes.get(name);
        return v instanceof String ? (String) v : def;
    }

    @Override public int describeContents() { return 0; }
    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeString(msgId); }
    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override public EMMessage createFromParcel(Parcel in) { return EMClient.getInstance().chatManager().getMessage(in.readString()); }
        @Override public EMMessage[] newArray(int size) { return new EMMessage[size]; }
    };
}
