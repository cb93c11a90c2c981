/*
 * Receives callbacks from the igexin push SDK in a background intent service and mostly logs them.
 * A pass-through message is first acknowledged to the SDK with sendFeedbackMessage. Its payload is
 * then decoded as UTF-8, parsed with the shared Gson instance into a PushMessage and posted on the
 * default EventBus, where subscribers elsewhere in the app receive it. The client id the SDK
 * assigns is stored in the config preferences. Command results are routed by action code to two
 * private handlers that turn them into log lines, notification arrival does nothing, and a
 * notification click is only logged.
 */
package com.selmerio.yanxi.view.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.global.ConstantKt;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.message.PushMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import org.simple.eventbus.EventBus;

/**
 *
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public final class GetuiIntentService extends GTIntentService {
    /**
     * Holds an instance of the empty Companion class, and nothing in this class reads it.
     */
    public static final Companion companion = new Companion(null);

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtil.log("onReceiveServicePid:" + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        LogUtil.log("透传消息===" + msg.toString());
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();
        // Feedback is sent before the payload is read, so it goes out even when the payload is
        // null or fails to parse. The returned boolean only feeds the log line below.
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

        Log.i("GTIntentService", "call sendFeedbackMessage = " + (result ? "success" : "failed"));
        Log.i("GTIntentService", "onReceiveMessageData -> " + "appid = " + appid
                + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        // A null payload is only logged and nothing is posted to the EventBus.
        if (payload == null) {

            Log.i("GTIntentService", "receiver payload = null");
        } else {
            // The text is expected to be JSON matching PushMessage. Gson throws on malformed JSON,
            // which ends this callback before anything is posted.
            String data = new String(payload, Charsets.UTF_8);

            Log.i("GTIntentService", "receiver payload = " + data);

            PushMessage pushMessage = ConstantKt.getGSON()
                    .fromJson(data, PushMessage.class);
            LogUtil.log("透传内容" + pushMessage.toString());
            // Posted on the process-wide default EventBus, so any subscriber for PushMessage
            // registered there receives it.
            EventBus.getDefault().post(pushMessage);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtil
                .log("onReceiveClientId:->clientId=" + clientid);
        // Written through the preferences editor with apply, which saves asynchronously. Each new
        // client id overwrites the stored one.
        CacheAccessorsKt.getConfigPreferences(context).edit().PushClientid(clientid).apply();
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        LogUtil.log("onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        LogUtil.log("onReceiveCommandResult:" + cmdMessage);
        int action = cmdMessage.getAction();
        // Only these two action codes are handled, each cast to the message type that goes with
        // it. Any other action is logged above and otherwise ignored.
        if (action == 10006) {
            this.handleFeedbackResult((FeedbackCmdMessage) cmdMessage);
        } else if (action == 10009) {
            this.handleSetTagResult((SetTagCmdMessage) cmdMessage);
        }

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        gtNotificationMessage.getMessageId();
        LogUtil.log("点击通知==" + gtNotificationMessage.getContent() + "==" + gtNotificationMessage.getMessageId() + "==\n" + gtNotificationMessage.getTaskId() + "==" + gtNotificationMessage.getTitle());
    }

    /**
     * Turns a set-tag result code into readable text and logs it with the sequence number. Nothing
     * else acts on the outcome.
     */
    private final void handleSetTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        String code = cmdMessage.getCode();
        // This default text stays for any code not matched below.
        String text = "设置标签失败, 未知异常";
        // Integer.valueOf throws NumberFormatException for a null or non-numeric code, so the code
        // must be a decimal string. For example, "20003" becomes 20003 and selects the
        // duplicate-tag text.
        Integer codeValue = Integer.valueOf(code);
        if (codeValue != null && codeValue.intValue() == 0) {
            text = "设置标签成功";
        } else if (codeValue != null && codeValue.intValue() == 20001) {
            text = "设置标签失败, tag数量过大, 最大不能超过200个";
        } else if (codeValue != null && codeValue.intValue() == 20002) {
            text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
        } else if (codeValue != null && codeValue.intValue() == 20003) {
            text = "设置标签失败, 标签重复";
        } else if (codeValue != null && codeValue.intValue() == 20004) {
            text = "设置标签失败, 服务未初始化成功";
        } else if (codeValue != null && codeValue.intValue() == 20005) {
            text = "设置标签失败, 未知异常";
        } else if (codeValue != null && codeValue.intValue() == 20006) {
            text = "设置标签失败, tag 为空";
        } else if (codeValue != null && codeValue.intValue() == 20008) {
            text = "还未登陆成功";
        } else if (codeValue != null && codeValue.intValue() == 20009) {
            text = "该应用已经在黑名单中,请联系售后支持!";
        } else if (codeValue != null && codeValue.intValue() == 20010) {
            text = "已存 tag 超过限制";
        }

        Log.d("GTIntentService", "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Logs every field of the feedback receipt in one message at error level.
     */
    private final void handleFeedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        String cid = cmdMessage.getClientId();
        long timestamp = cmdMessage.getTimeStamp();
        Log.e("GTIntentService", "onReceiveCommandResult -> appid = " + appid
                + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

    /**
     * Has no members besides its constructors. The public one takes the marker argument and
     * delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
