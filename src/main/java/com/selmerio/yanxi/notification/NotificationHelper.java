/*
 * Posts push messages as system notifications through a lazily created singleton that holds the
 * context and NotificationManager set by init. On Android 8.0 and later, showNotification first
 * registers channel "100" and then builds with Notification.Builder; older versions use
 * NotificationCompat. Both paths pick the screen to open from the message type and fill in title,
 * text and badge number. They try to attach a MIUI badge count by reflection, post under one fixed
 * id and pass the badge to BadgeHelper. Errors inside either path are printed and logged, not
 * thrown.
 */
package com.selmerio.yanxi.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.entity.message.PushMessage;
import com.selmerio.yanxi.view.activity.MainActivity;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;
import com.selmerio.yanxi.view.activity.WebActivity;
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity;

import java.lang.reflect.Field;

/**
 * 通知栏显示
 *
 */
public class NotificationHelper {
    private static NotificationHelper instance = null;

    private NotificationHelper() {
    }

    /**
     * The second null check inside the lock keeps a thread that waited on the lock from replacing
     * an instance another thread has just created.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }

        return instance;
    }

    private Notification.Builder mBuilder;

    private Context context;
    protected static int defaultNotificationId = 365;

    /**
     * Serves as both the notify id and the PendingIntent request code, so each new push replaces
     * the previous notification instead of adding another.
     */
    protected static int notificationId = 341;
    /**
     * 系统通知管理器
     */
    protected NotificationManager notificationManager = null;
    private String packageName;

    /**
     * Must be called before showNotification, since context and notificationManager are null until
     * then. On API 26 and later, a missing init makes channel creation throw to the caller. On
     * older versions, the legacy path's catch block logs the failure.
     */
    public void init(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        packageName = this.context.getApplicationInfo().packageName;
    }

    /**
     * 显示通知栏
     *
     * @param message 通知栏的消息
     */
    public void showNotification(PushMessage message) {
        // The channel has to exist before a notification bound to channel id "100" is posted, so
        // it is registered on every call before dispatch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureChannel(message);
        }

        dispatchNotification(message);
    }

    private void dispatchNotification(PushMessage message) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            showLegacyNotification(message);
        } else {
            showChannelNotification(message);
        }
    }


    @RequiresApi(value = Build.VERSION_CODES.O)
    private void showChannelNotification(PushMessage message) {
        try {
            String applicationName = (String) context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo());

            String title = message.getTitle();

            // The channel id must match the one in ensureChannel, because on Android 8.0 and later
            // a notification posted to an unregistered channel is not shown.
            mBuilder = new Notification.Builder(context, "100")
                    .setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // 根据消息类型决定点击通知后打开的页面
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // Example: type 4 with scheme "123" opens SongPlayerActivity with song_pk 123L. For
            // types 4 and 5, a non-numeric scheme makes parseLong throw, and the outer catch logs
            // it without posting anything. Types other than 2 to 5 keep the app's launch intent.
            if (message.getType() == 2) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("showtype", 3);
            } else if (message.getType() == 3) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", message.getScheme());
            } else if (message.getType() == 4) {
                intent = new Intent(context, SongPlayerActivity.class);
                intent.putExtra("song_pk", Long.parseLong(message.getScheme()));
            } else if (message.getType() == 5) {
                intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("pk", Long.parseLong(message.getScheme()));
            }
            // With the fixed request code, FLAG_UPDATE_CURRENT makes a later push aimed at the
            // same activity overwrite the extras of the earlier pending intent.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            // Replaces the application icon set in the builder chain above.
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
            mBuilder.setContentTitle(title);
            mBuilder.setTicker("MUTA");
            mBuilder.setContentText(message.getBody());
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setNumber(message.getBadge());
            Notification notify = null;
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                notify = mBuilder.build();
            } else {
                notify = mBuilder.getNotification();
            }
            // MIUI 角标
            try {
                // Works only where the system provides android.app.MiuiNotification. Elsewhere the
                // ClassNotFoundException is printed, and the notification is still posted without
                // this count.
                Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
                Field field = miuiNotification.getClass().getDeclaredField("messageCount");
                field.setAccessible(true);
                field.set(miuiNotification, message.getBadge());


                // extraNotification is a public field on the built Notification, so it can only be
                // set after build.
                field = notify.getClass().getField("extraNotification");
                field.set(notify, miuiNotification);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            notificationManager.notify(notificationId, notify);
            // Reached only if notify did not throw, since any exception jumps to the outer catch.
            BadgeHelper.setBadgeCount(context,message.getBadge());

        } catch (Exception e) {
            e.printStackTrace();
            // getMessage() can be null, and Log.i throws on a null message, so it is passed
            // through String.valueOf.
            Log.i("通知栏显示失败了==", String.valueOf(e.getMessage()));
        }

    }

    /**
     * Pre-8.0 counterpart of showChannelNotification, with the same type-to-screen mapping, icon,
     * text, badge and MIUI steps, but built with NotificationCompat.Builder and no channel id.
     */
    private void showLegacyNotification(PushMessage message) {
        try {
            String applicationName = (String) context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo());

            String title = message.getTitle();

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis())
                    .setAutoCancel(true);
            // 根据消息类型决定点击通知后打开的页面
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (message.getType() == 2) {
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("showtype", 3);
            } else if (message.getType() == 3) {
                intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", message.getScheme());
            } else if (message.getType() == 4) {
                intent = new Intent(context, SongPlayerActivity.class);
                intent.putExtra("song_pk", Long.parseLong(message.getScheme()));
            } else if (message.getType() == 5) {
                intent = new Intent(context, CommunityDetailActivity.class);
                intent.putExtra("pk", Long.parseLong(message.getScheme()));
            }
            PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setContentTitle(title);
            builder.setTicker("MUTA");
            builder.setContentText(message.getBody());
            builder.setContentIntent(contentIntent);
            builder.setNumber(message.getBadge());
            Notification notify = null;
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                notify = builder.build();
            } else {
                notify = builder.getNotification();
            }
            // MIUI 角标
            try {
                Object miuiNotification = Class.forName("android.app.MiuiNotification").newInstance();
                Field field = miuiNotification.getClass().getDeclaredField("messageCount");
                field.setAccessible(true);
                field.set(miuiNotification, message.getBadge());


                field = notify.getClass().getField("extraNotification");
                field.set(notify, miuiNotification);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            notificationManager.notify(notificationId, notify);
            BadgeHelper.setBadgeCount(context,message.getBadge());

        } catch (Exception e) {
            e.printStackTrace();
            Log.i("通知栏显示失败了==", String.valueOf(e.getMessage()));
        }
    }

    @RequiresApi(24)
    private void ensureChannel(PushMessage message) {
        // Must stay equal to the channel id passed to Notification.Builder in
        // showChannelNotification.
        final String channelId = "100";
        createNotificationChannel(channelId, "应用通知", NotificationManager.IMPORTANCE_MAX);
    }

    /**
     * Creating a channel again with an existing id does not reset settings the user has changed,
     * so calling this on every push is allowed.
     */
    @TargetApi(26)
    private void createNotificationChannel(String channelID, String channelNAME, int level) {
        NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
        channel.setShowBadge(true); //显示角标
        channel.enableLights(true);
        channel.setLightColor(Color.RED); //设置指示灯颜色
        notificationManager.createNotificationChannel(channel);
    }
}
