/*
 * Sets up process-wide state at app start. attachBaseContext publishes the static instance and
 * context before anything else runs. onCreate then restores any saved login, initializes the app,
 * session, notification and GrowingIO helpers, creates the shared LogHandler, and starts the X5
 * web engine. Strings posted through postMessage with what 0 are collected in the static
 * logBuffer, but only while mainActivity is set.
 */
package com.selmerio.yanxi;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hyphenate.chat.EMClient;
import com.selmerio.base.AppContext;
import com.selmerio.yanxi.data.local.UserManager;
import com.selmerio.yanxi.global.SharedConstant;
import com.selmerio.yanxi.presenter.auth.TokenHolder;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class MutaApplication extends Application{
    private static MutaApplication instance;
    /**
     * Only LogHandler appends to this, adding one newline-terminated entry per what 0 message.
     * Nothing in this class clears it.
     */
    public static StringBuilder logBuffer = new StringBuilder();
    public static Context context;
    public static MainActivity mainActivity;
    private static LogHandler handler;
    private HashMap<String, Object> extras = new HashMap<>();

    public static MutaApplication getInstance() {
        return instance;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // These are assigned here rather than in onCreate so they already exist for code that runs
        // between attach and onCreate, such as AppContext.init below.
        context = MutaApplication.this;
        instance = this;

        AppContext.init(this);
    }

    @Override
    public void onCreate() {


        super.onCreate();

        // Runs first in onCreate, so TokenHolder is filled before any of the initializers that
        // follow.
        restoreLoginToken();

        cn.fenbenex.c.a_2.setDebug(false);
        App.getInstance().init(context);

        //AppSession初始化
        AppSession.getSession().init(context);
        com.selmerio.yanxi.notification.NotificationHelper.getInstance().init(context);

        //初始化GrowingIO
        initGrowingIO();

        // Created only once per process and kept in a static field. The no-argument Handler binds
        // to the Looper of the thread running onCreate, which is the main thread, so handleMessage
        // runs there.
        if (handler == null) {
            handler = new LogHandler();
        }

        initX5Browser();
    }

    /**
     * 恢复登录状态
     */
    public void restoreLoginToken() {

        UserManager userManager = UserManager.getInstance(this);
        String accessToken = userManager.getString("Access_token", "");
        String tokenType = userManager.getString("Token_type", "");

        // Both values must be non-empty. If only one of them was stored, the pair is ignored and
        // TokenHolder stays as it was.
        if (!"".equals(accessToken) && !"".equals(tokenType)) {
            TokenHolder.getInstance().setAccessToken(accessToken);
            TokenHolder.getInstance().setTokenType(tokenType);
        }
        // When the stored login flag is true, this logs in to the chat client as the stored user
        // with an empty password. The callback is null, so the outcome of that login is not
        // observed here.
        if (userManager.getBoolean(SharedConstant.User.INSTANCE.getIS_LOGIN(), false)) EMClient.getInstance().login(userManager.getUser(), "", null);
    }

    public static void postMessage(Message msg) {
        // handler is assigned only in onCreate.
        handler.sendMessage(msg);
    }

    private void initX5Browser(){

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                //x5内核初始化完成的回调
                Log.d("app", " onViewInitFinished is " + arg0);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    public static class LogHandler extends Handler {
        public LogHandler() {

        }

        @Override
        public void handleMessage(Message msg) {
            // For what 0, obj must be a String, because it is cast without a check. Messages with
            // what 1 or any other value change nothing.
            switch (msg.what) {
                case 0:
                    if (mainActivity != null) {
                        String body1 = (String) msg.obj;
                        logBuffer.append(body1).append("\n");
                    }
                    break;
                case 1:
                    if (mainActivity != null) {

                    }
                    break;
            }

        }
    }

    /**
     * 初始化GrowingIO
     */
    private void initGrowingIO(){
        GrowingIO.startWithConfiguration(this, new Configuration()
                .useID()
                .trackAllFragments()
                .setChannel("嫣汐"));

    }
}
