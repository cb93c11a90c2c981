/*
 * Splash screen that either plays a bundled welcome video or forwards straight to UpdateActivity.
 * The choice comes from the "welcome_activity" user preference read in initParams. While the video
 * plays, a Handler runnable polls the player every TIME milliseconds. When playback has stopped,
 * the runnable clears the flag and moves on. onResume and onPause start and stop that polling and
 * keep the playback position across pauses.
 */
package com.selmerio.yanxi.view.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.VideoView;

import com.selmerio.base.view.statusbar.StatusBarHelper;

import com.selmerio.yanxi.App;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.databinding.WelcomeBinding;
import com.selmerio.yanxi.base.BaseActivity;
import com.selmerio.yanxi.base.IntentHelper;
import com.selmerio.yanxi.data.CacheAccessorsKt;
import com.selmerio.yanxi.model.shared.UserPreferences;

/**
 *欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    UserPreferences preferences;
    WelcomeBinding binding;
    /**
     * This value is read once in initParams. When it is false, which is also the default, no
     * polling is posted and onResume forwards at once.
     */
    boolean showVideo;


    public static Intent createIntent(Activity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        IntentHelper.prepare(intent);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
        StatusBarHelper.setTranslucent(getWindow());
        initParams(); initViews(); initEvents(); initData();
    }

    protected void initParams() {
        preferences = CacheAccessorsKt.getUserPreferences(getActivity());
        showVideo = preferences.getBoolean("welcome_activity", false);
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        StatusBarHelper.setTranslucent(getWindow());
    }

    VideoView videoView;

    protected void initViews() {
        videoView = binding.videoView;
        // Playback starts in onResume, not here.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.welcome_video));
    }

    /**
     * Delay in milliseconds between progressChecker runs.
     */
    long TIME = 300;
    int playPosition = 0;
    int currentPosition = 0;
    int lastPosition = 0;

    int max;

    /**
     * 检测播放器活状态
     */
    Runnable progressChecker = new Runnable() {
        @Override public void run() {
            try {
                lastPosition = currentPosition;
                currentPosition = videoView.getCurrentPosition();
                max = videoView.getDuration();
                // The end is detected when the player is not playing, the duration is known and
                // the position is non-zero and unchanged across two ticks. For example, ticks
                // reading 4700, 5000 and 5000 with isPlaying false finish the screen. Requiring a
                // non-zero lastPosition stops two 0 readings before playback from counting.
                if (!videoView.isPlaying() && (videoView.getDuration() > 0) &&
                    lastPosition != 0 &&
                    lastPosition == currentPosition) {// 检测播放器是否在播放，播放结束的判断

                    //播放结束
                    preferences.edit().putBoolean("welcome_activity", false).commit();
                    startActivity(IntentHelper.prepare(UpdateActivity.Companion.createIntent(getActivity(), null)));
                    finish();
                } else {
                    handler.postDelayed(this, TIME);
                }
            } catch (Exception e) {
                // An exception skips the repost, so polling stops until the next onResume posts it
                // again.
                e.printStackTrace();
            }
        }
    };

    private Handler handler = new Handler();

    protected void initEvents() {
        if (showVideo) {
            handler.post(progressChecker);
        }
    }

    protected void initData() {

        // A token refresh is requested only when App's token is the empty string, whether or not
        // the video plays.
        if ("".equals(App.getInstance().getToken())) {
            App.getInstance().refreshToken();
        }
    }

    @Override public void onResume() {
        super.onResume();
        if (showVideo&&videoView != null) {
            videoView.start();
            videoView.seekTo(playPosition);
            currentPosition = 0;
            // Removing first keeps a single polling loop, because initEvents has already posted
            // one. Resetting currentPosition to 0 makes the next tick's lastPosition 0, so a stale
            // position cannot look like a finished clip.
            handler.removeCallbacks(progressChecker);
            handler.post(progressChecker);
        }else{
            startActivity(IntentHelper.prepare(UpdateActivity.Companion.createIntent(getActivity(), null)));
            finish();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (showVideo&&videoView != null) {
            handler.removeCallbacks(progressChecker);
            // The saved position is sought to on the next onResume, and polling stays stopped
            // while the screen is paused.
            playPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }
}
