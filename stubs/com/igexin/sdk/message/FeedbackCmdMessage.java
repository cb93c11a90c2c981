// Stand-in for Getui's FeedbackCmdMessage: the receipt for a feedback message (action 10006).
package com.igexin.sdk.message;

public class FeedbackCmdMessage extends GTCmdMessage {
    private final String appid, taskId, actionId, result, clientId;
    private final long timeStamp;
    public FeedbackCmdMessage(String appid, String taskId, String actionId, String result, String clientId, long timeStamp) {
        super(10006);
        this.appid = appid; this.taskId = taskId; this.actionId = actionId; this.result = result; this.clientId = clientId; this.timeStamp = timeStamp;
    }
    public String getAppid() { return appid; }
    public String getTaskId() { return taskId; }
    public String getActionId() { return actionId; }
    public String getResult() { return result; }
    public String getClientId() { return clientId; }
    public long getTimeStamp() { return timeStamp; }
}
