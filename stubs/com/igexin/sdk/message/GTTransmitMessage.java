// Stand-in for Getui's GTTransmitMessage: a pass-through message with its payload bytes.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private final String appid, taskId, messageId, pkgName, clientId;
    private final byte[] payload;
    public GTTransmitMessage(String appid, String taskId, String messageId, String pkgName, String clientId, byte[] payload) {
        this.appid = appid; this.taskId = taskId; this.messageId = messageId; this.pkgName = pkgName; this.clientId = clientId; this.payload = payload;
    }
    public String getAppid() { return appid; }
    public String getTaskId() { return taskId; }
    public String getMessageId() { return messageId; }
    public String getPkgName() { return pkgName; }
    public String getClientId() { return clientId; }
    public byte[] getPayload() { return payload; }
    @Override public String toString() { return "GTTransmitMessage{taskId=" + taskId + ", messageId=" + messageId + "}"; }
}
