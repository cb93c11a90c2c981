/*
 * Builds and posts the media-player notification for a MediaPlayerService, with a custom layout
 * showing the song cover, title, composer, a play/pause button and a next button. init must run
 * first, since it stores the service and the system NotificationManager that the other calls use.
 * startForeground posts the notification as the service's foreground notification. The two update
 * methods drop foreground status and repost under the same id, so each call replaces the one
 * visible notification. Button icon variants are picked by reading the system's default
 * notification text color and testing whether it is close to black.
 */
package com.selmerio.yanxi.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.selmerio.yanxi.R;
import com.selmerio.yanxi.config.Keys;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.service.MediaPlayerService;
import com.selmerio.yanxi.service.PlaybackHistory;
import com.selmerio.yanxi.util.BitmapLoader;
import com.selmerio.yanxi.view.activity.SongPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class PlayerNotificationManager {
    /**
     * Created lazily on the first getInstance call and kept from then on.
     */
    private static PlayerNotificationManager instance;
    /**
     * One id for every post, so later notify calls replace the same notification rather than
     * adding new ones.
     */
    private static final int NOTIFICATION_ID = 0x110;
    private MediaPlayerService playerService;
    private NotificationManager notificationManager;

    private PlayerNotificationManager() {
    }

    public static PlayerNotificationManager getInstance() {
        if (instance == null) {
            synchronized (PlayerNotificationManager.class) {
                instance = new PlayerNotificationManager();
            }
        }
        return instance;
    }

    /**
     * Must be called before any other method; until then playerService and notificationManager are
     * null.
     */
    public void init(MediaPlayerService playerService) {
        this.playerService = playerService;
        notificationManager = (NotificationManager) playerService.getSystemService(
                playerService.NOTIFICATION_SERVICE);
    }

    /**
     * Built with isPlaying true, so the button shows the pause icon; a null music does nothing.
     */
    public void startForeground(Music music) {
        if (music != null) {
            playerService.startForeground(NOTIFICATION_ID,
                    buildNotification(playerService, music, true));
        }
    }

    public void updateNotification(Music music) {
        if (music != null) {
            // stopForeground(false) drops foreground status but leaves the notification shown,
            // then notify replaces it with one whose button shows play.
            playerService.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID,
                    buildNotification(playerService, music, false));
        }
    }

    /**
     * Same as updateNotification, except the button icon follows MediaPlayerManager's current
     * playing state.
     */
    public void updatePlaybackNotification(Music music) {
        if (music != null) {
            playerService.stopForeground(false);
            notificationManager.notify(NOTIFICATION_ID,
                    buildNotification(playerService, music,
                            MediaPlayerManager.getInstance().isPlaying()));
        }
    }

    public void cancelAll() {
        notificationManager.cancelAll();
    }

    private Notification buildNotification(final Context context, final Music music,
                                           boolean isPlaying) {
        Intent intent = new Intent(context, SongPlayerActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP reuses a running SongPlayerActivity instead of stacking
        // another; NEW_TASK is needed because the context is a service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Keys.SongKeys.INSTANCE.getSongPk(), music.getPk());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0, so a tap opens the song passed in most recently.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCustomContentView(buildRemoteViews(context, music, isPlaying))
                .build();

        // Plain assignment replaces any flags the builder set; FLAG_NO_CLEAR keeps the
        // notification from being removed by clear-all.
        notification.flags = Notification.FLAG_NO_CLEAR;
        // Every build also pushes the song to PlaybackHistory, so each post or update refreshes
        // its metadata.
        PlaybackHistory.getInstance().updateMetadata(music);

        return notification;
    }


    private RemoteViews buildRemoteViews(Context context, Music music,
                                         boolean isPlaying) {
        if (context == null) {
            return null;
        }

        //通知布局
        RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notification);
        // Falls back to a bundled placeholder image when no cover bitmap is returned.
        Bitmap bitmap = BitmapLoader.getInstance().getCover(music);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(playerService.getResources(), R.drawable.maye_zhanwei);
        }
        mRemoteViews.setImageViewBitmap(R.id.iv_icon, bitmap);
        mRemoteViews.setTextViewText(R.id.tv_title, music.getCover_name());
        mRemoteViews.setTextViewText(R.id.tv_subtitle, "作者:" + music.getComposer());
        boolean dark = isDarkBackground(context);

        // 这里需要注意的是getBroadcast()方法的第二个参数，请求码。
        // 此请求码用于标识pendingIntent来源，以便区分哪个按钮被按下
        Intent playPauseIntent = new Intent("com.selmerio.yanxi.STATUS_BAR_ACTIONS");
        playPauseIntent.putExtra("state", "play_pause");
        PendingIntent playPausePendingIntent = PendingIntent.getBroadcast(context,
                0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setImageViewResource(R.id.iv_play_pause,
                getPlayPauseIcon(dark, isPlaying));
        mRemoteViews.setOnClickPendingIntent(R.id.iv_play_pause,
                playPausePendingIntent);

        // Both intents share one action, and PendingIntent matching ignores extras, so the
        // distinct request codes 0 and 1 keep them apart. With equal codes, FLAG_UPDATE_CURRENT
        // would let the second overwrite the first's "state" extra.
        Intent nextIntent = new Intent("com.selmerio.yanxi.STATUS_BAR_ACTIONS");
        nextIntent.putExtra("state", "next");
        PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context,
                1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mRemoteViews.setImageViewResource(R.id.iv_next,
                getNextIcon(dark));
        mRemoteViews.setOnClickPendingIntent(R.id.iv_next, nextPendingIntent);

        return mRemoteViews;
    }


    /**
     * Shows pause while playing and play otherwise, each in its dark or light variant.
     */
    private int getPlayPauseIcon(boolean dark, boolean isPlaying) {
        return isPlaying ?
                (dark ? R.drawable.ic_status_bar_pause_dark_selector :
                        R.drawable.ic_status_bar_pause_light_selector)
                :
                (dark ? R.drawable.ic_status_bar_play_dark_selector :
                        R.drawable.ic_status_bar_play_light_selector);
    }

    private int getNextIcon(boolean dark) {
        return dark ? R.drawable.ic_status_bar_next_dark_selector :
                R.drawable.ic_status_bar_next_light_selector;
    }


    /**
     * 判断通知栏颜色
     **/
    private boolean isDarkBackground(Context context) {
        // True when the default notification text color lies within the closeness threshold of
        // black; that result selects the "dark" icon set.
        return isColorClose(Color.BLACK, getNotificationTextColor(context));
    }

    /**
     * 获取通知颜色
     **/
    private int getNotificationTextColor(Context context) {
        // Builds an empty notification only to inflate its standard content layout and read the
        // text color the system gives it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        if (builder != null) {
            Notification notification = builder.build();
            RemoteViews remoteView = notification.contentView;
            // Falls back to black when the built notification carries no content view.
            if (remoteView == null) {
                return Color.BLACK;
            }
            int layoutId = remoteView.getLayoutId();
            ViewGroup viewGroup =
                    (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            // Prefers the standard title view; layouts without one fall back to scanning every
            // text view.
            TextView title = (TextView) viewGroup.findViewById(android.R.id.title);
            if (title != null) {
                return title.getCurrentTextColor();
            }
            return findTextColor(viewGroup);
        }
        return 0;
    }

    /**
     * 查找TextView颜色
     **/
    private int findTextColor(ViewGroup viewGroup) {
        int Color = -1;

        List<TextView> mTextViews = new ArrayList<>();
        collectTextViews(viewGroup, mTextViews);
        // 找到所有的TextView后，过滤出合适的TextView
        TextView targetTextView = null;
        // Each TextView whose size passes the check replaces the previous pick, so the last one in
        // tree order wins; an empty list yields black.
        for (TextView textView : mTextViews) {
            // 通常会存在TextSize相同的情况，因此这里用最新的，可以自行调整算法
            if (textView.getTextSize() > -1) {
                targetTextView = textView;
            }
        }
        if (targetTextView != null) {
            // 拿到颜色值
            Color = targetTextView.getCurrentTextColor();
        } else {
            return android.graphics.Color.BLACK;
        }
        return Color;
    }


    /**
     * 收集TextView
     **/
    private void collectTextViews(View view, List<TextView> textViews) {
        // Depth-first: groups are descended but not added, and text views are appended in tree
        // order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                collectTextViews(group.getChildAt(i), textViews);
        } else if (view instanceof TextView) textViews.add((TextView) view);
    }


    /**
     * 颜色对比
     **/
    private boolean isColorClose(int color1, int color2) {
        // Alpha is forced to opaque so only the RGB channels take part in the comparison.
        color1 |= 0xff000000;
        color2 |= 0xff000000;
        int dr = android.graphics.Color.red(color1) - android.graphics.Color.red(color2);
        int dg = android.graphics.Color.green(color1) - android.graphics.Color.green(color2);
        int db = android.graphics.Color.blue(color1) - android.graphics.Color.blue(color2);
        // Euclidean RGB distance under 180. Against black, 0x606060 gives sqrt(3*96*96) ≈ 166 and
        // counts as close; 0x808080 gives sqrt(3*128*128) ≈ 222 and does not.
        return java.lang.Math.sqrt((dr * dr + dg * dg + db * db)) < 180.0f;
    }

}
