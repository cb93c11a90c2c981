// Stand-in for Getui's PushManager: there is no push service here, so no client id is assigned and no request is delivered.
package com.igexin.sdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    public static PushManager getInstance() { return INSTANCE; }
    /**
     * Always null in this stub, unlike Getui's PushManager, which returns the client id once the
     * SDK has registered.
     */
    public String getClientid(Context context) { return null; }
    public boolean unBindAlias(Context context, String alias, boolean isSelf) {
        Log.d("PushManager", "unBindAlias " + alias + ": no push service");
        return false;
    }
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        Log.d("PushManager", "sendFeedbackMessage " + taskId + "/" + messageId + "/" + actionId + ": no push service");
        return false;
    }
}
