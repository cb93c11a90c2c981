/*
 * Reports the user's online time each time a heartbeat broadcast arrives. onReceive reads the
 * previous heartbeat time from the Live2D preferences. Only while the app is in the foreground
 * does it log the gap and call scheduleHeartbeat. In every case it then stores the current time as
 * the new previous time. scheduleHeartbeat sends a report only for a logged-in user: the request
 * runs on an IO thread, and results come back on the main thread to the nested Observer.
 */
package com.selmerio.yanxi.view.service.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selmerio.base.util.LogLevel;
import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.entity.net.OnlineTimeVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.util.DataUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户心跳广播接收器：上报用户在线时间。
 */
public final class HeartbeatBroadcastReceiver extends BroadcastReceiver {

    /**
     * Previous heartbeat time in milliseconds, reloaded from preferences at the start of each
     * broadcast, before the time is refreshed at the end of onReceive.
     */
    private long lastOnlineTime;

    @Override
    public void onReceive(Context context, Intent intent) {

        lastOnlineTime = CacheAccessorsKt.getLive2dPreferences(context).getLastOnlineTime();


        if (!AppHelper.isBackground(context)) {

            LogUtil.log(DataUtil.INSTANCE.getConvertResult(System.currentTimeMillis(), DataUtil.INSTANCE.getY_M_D_HMS()) + " - " + DataUtil.INSTANCE.getConvertResult(lastOnlineTime, DataUtil.INSTANCE.getY_M_D_HMS()), LogLevel.Debug);

            // Gap in whole seconds: a previous time 90,000 ms ago gives 90. A previous time in the
            // future gives a negative value, which the next log prints as 1.
            int delta = (int) (System.currentTimeMillis() - lastOnlineTime) / 1000;

            LogUtil.log("用户心跳一次：脉搏" + (delta < 0 ? 1 : delta), LogLevel.Debug);

            // The report always carries the fixed value 60, not the measured gap.
            scheduleHeartbeat(60);

        }

        //必须在最后才能设置，否则lastOnlineTime错误
        CacheAccessorsKt.getLive2dPreferences(context).setLastOnlineTime(System.currentTimeMillis());
    }

    private void scheduleHeartbeat(int interval) {

        // A logged-out user sends nothing, but onReceive still stores the current time.
        boolean loggedIn = CacheAccessorsKt.getUserPreferences(App.getInstance().getApplication()).isLogin();
        if (loggedIn) {
            ApiService.InteractionApi userInteractService = RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi.class);
            // 上报在线时长
            userInteractService.updateOnlineTime(interval)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HeartbeatBroadcastReceiver.Observer());
        }
    }

    /**
     * Subscription, completion and errors go to AuthObserverHelper. onNext casts each item to
     * OnlineTimeVO, so an item of any other type throws ClassCastException.
     */
    public static final class Observer implements AuthObserver {
        Observer() {
        }

        @Override
        public void onSubscribe(Disposable d) {
            AuthObserver.AuthObserverHelper.onSubscribe(this, d);
        }

        @Override
        public void onComplete() {
            AuthObserver.AuthObserverHelper.onComplete(this);
        }

        @Override
        public void onError(Throwable e) {
            AuthObserver.AuthObserverHelper.handleError(this, e);
        }

        @Override
        public void onNext(Object o) {
            onOnlineTime((OnlineTimeVO) o);
        }

        public void onOnlineTime(OnlineTimeVO value) {
        }
    }
}
