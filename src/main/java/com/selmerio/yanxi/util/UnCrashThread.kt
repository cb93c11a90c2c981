/*
 * Reports each uncaught exception to Umeng analytics, then chooses between two paths: a null
 * throwable goes to the handler that was the default when this object was built, and any other
 * shows a toast, schedules a splash-screen launch and kills the process.
 */
package com.selmerio.yanxi.util

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.widget.Toast
import com.selmerio.yanxi.App
import com.selmerio.yanxi.extenstions.app as globalApp
import com.selmerio.yanxi.view.activity.SplashActivity
import com.selmerio.yanxi.widget.toast.ToastUtils
import com.umeng.analytics.MobclickAgent

class UnCrashThread(val app: App) : Thread.UncaughtExceptionHandler {
    /**
     * Read once at construction and typed non-null, so a default handler must already exist when
     * this object is created.
     */
    val mThread: Thread.UncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    @SuppressLint("WrongConstant")
    override fun uncaughtException(t: Thread?, e: Throwable?) {
        MobclickAgent.reportError(globalApp.application, e)
        // handleException returns false only for a null throwable.
        if (!handleException(e)) {
            mThread.uncaughtException(t, e)
        } else {
            // Schedule a restart of the splash screen, then kill this process
            val intent = Intent(globalApp.application, SplashActivity::class.java)
            val restartIntent = PendingIntent.getActivity(globalApp.application, 0, intent, PendingIntent.FLAG_IMMUTABLE)
            val mgr = globalApp.application.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // RTC uses wall-clock time and does not wake the device, so the relaunch fires about
            // two seconds later.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, restartIntent)
            Process.killProcess(Process.myPid())
            System.exit(0)
        }
    }

    // Shows the crash toast on its own looper thread; false when there is nothing to handle
    private fun handleException(ex: Throwable?) = if (ex == null) false else {
        object : Thread() {
            override fun run() {
                Looper.prepare()
                ToastUtils.makeToast(globalApp.application, "很抱歉,程序出现异常,即将退出", Toast.LENGTH_SHORT)
                // loop() blocks this thread so the toast can show until the process is killed.
                Looper.loop()
            }
        }.start()
        true
    }
}
