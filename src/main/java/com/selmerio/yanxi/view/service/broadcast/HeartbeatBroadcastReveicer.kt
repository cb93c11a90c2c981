/*
 * On each broadcast it reads the last saved online timestamp, and when the app's own process is in
 * the foreground it logs the elapsed seconds and posts an online-time update to the server. The
 * current time is then saved back to preferences whether or not a heartbeat was sent, so the next
 * broadcast measures from this one. The network call goes through the inner Models helper, which
 * is created lazily on first use. The helper makes the request on an IO thread and delivers
 * results on the main thread.
 */
package com.selmerio.yanxi.view.service.broadcast

import android.app.ActivityManager
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.extenstions.live2dPreferences
import com.selmerio.yanxi.entity.net.OnlineTimeVO
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

/**
 * 向服务器发送心跳
 */
class HeartbeatBroadcastReveicer: android.content.BroadcastReceiver() {

    val models by lazy { Models() }

    /**
     * This is reloaded from live2dPreferences on every broadcast, so the field carries nothing between
     * calls.
     */
    private var lastOnlineTime:Long = 0

    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {

        // 获取上一次在线时间
        lastOnlineTime = context.live2dPreferences.lastOnlineTime

        // 如果后台，不发送心跳包
        if (!isAppInBackground(context)) {
            LogUtil.log("${System.currentTimeMillis()} - ${lastOnlineTime}")
            // 毫秒 转 秒 ,60s间隔，
            val time = ((System.currentTimeMillis() - lastOnlineTime).toInt() / 1000).let{ if (it<0) 1 else it}
            LogUtil.log("用户心跳一次：脉搏${time}")
            models.sendHeartbeat(60)
        }

        // 保存在线时间
        context.live2dPreferences.lastOnlineTime = System.currentTimeMillis()
    }

    /**
     * 判断app是否处于后台
     */
    fun isAppInBackground(context: android.content.Context): Boolean {
        val am = context.getSystemService(android.content.Context.ACTIVITY_SERVICE) as ActivityManager
        // The app's own process importance is checked; if it cannot be found, it counts as foreground.
        val processes = am.runningAppProcesses ?: return false
        for (process in processes) {
            if (process.processName == context.packageName) {
                // Larger importance values mean less important, so any rank below foreground, such
                // as a visible or cached process, counts as background.
                return process.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            }
        }
        return false
    }

    inner class Models {

        // 记录用户在线时长
        fun sendHeartbeat(time: Int) {
            // A new InteractionApi service is built from the shared Retrofit instance on every
            // heartbeat.
            ApiClient.getRetrofit().create(ApiService.InteractionApi::class.java)
                    .updateOnlineTime(time)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    // 订阅者
                    .subscribe(object : AuthObserver<OnlineTimeVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onNext(t: OnlineTimeVO) {
                            // Each response from updateOnlineTime is handed to handleOnlineTime,
                            // while subscribe, error and completion events are passed on to the
                            // AuthObserver super implementations.
                            handleOnlineTime(t)
                        }

                        override fun onComplete() {
                            super.onComplete()
                        }


                        // 处理在线时间
                        fun handleOnlineTime(value: OnlineTimeVO) {

                        }

                    })
        }

    }
}
