/*
 * Reposts any broadcast it receives as the RxBus event "user_hear_in" with value 1, without
 * reading the intent's contents.
 */
package com.selmerio.yanxi.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.fenbenex.rxbus.RxBus;

public class HeartbeatBroadcastReveicer extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        //发送心跳事件
        RxBus.get().post("user_hear_in", 1);
    }
}
