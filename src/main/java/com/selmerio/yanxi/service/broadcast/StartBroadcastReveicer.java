/*
 * Logs each received broadcast under the tag "test" and calls start on the shared AppSession
 * instance; the intent's contents are not read.
 */
package com.selmerio.yanxi.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selmerio.yanxi.AppSession;

public class StartBroadcastReveicer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("test", "开始");
        AppSession.getInstance().start();
    }
}
