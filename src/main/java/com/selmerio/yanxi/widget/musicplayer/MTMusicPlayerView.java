/*
 * Shows a compact audio player with an image, song title, author, elapsed and total time, a seek
 * bar, and play and cancel buttons. It drives the shared EffectPlayer singleton and receives that
 * player's PlayerCallback events. A caller sets the labels and then calls play, which plays a
 * cached copy if one exists, or otherwise streams the url and downloads it. The onStart callback
 * sets the total time and enables the controls; from then on, a one-second Timer polls the player
 * position and hands it to a main-thread Handler that updates the time text and seek bar. The
 * playing flag and the timer field are shared by the play button, the callbacks and the
 * attach/detach hooks.
 */
package com.selmerio.yanxi.widget.musicplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renritec.audiolibrary.listener.PlayerCallback;
import com.renritec.audiolibrary.player.EffectPlayer;
import com.selmerio.yanxi.AppHelper;
import com.selmerio.yanxi.R;
import com.selmerio.yanxi.net.FileDownloader;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.util.ImageUtilsKt;
import com.selmerio.yanxi.util.TimeFormat;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MTMusicPlayerView extends RelativeLayout implements PlayerCallback {
    private Context context;
    private ImageView headImage;
    private ImageView playControlButton;
    private TextView songNameView;
    private TextView usernameView;
    private TextView musicTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ImageView cancelButton;
    /**
     * Optional; every call to it is guarded by a null check, and onCompletion does nothing at all
     * while it is null.
     */
    private MTPlayerControlListener controlListener;
    private Handler uiHandler = new Handler();
    public void setLeftHead(String url) {
        ImageUtilsKt.imageLoadCircleCrop(context, url, headImage, R.mipmap.fra_home_photo_default, R.mipmap.fra_home_photo_default);
    }

    public void setTvMusicName(String name) {
        // Names longer than 15 characters keep their first 15 and gain "...", so a 20-character
        // name shows as 15 characters plus the ellipsis, inside 《》.
        if (name.length() > 15) {
            name = name.substring(0, 15) + "...";
        }
        // The bracketed text becomes part of the cache file name in play, so the name must be set
        // before play is called, or the cache lookup and the download use a different name.
        songNameView.setText("《" + name + "》");
    }

    public void setTvMusicAuthor(String name) {
        usernameView.setText(name);
    }


    public MTMusicPlayerView(Context context) {
        super(context);
        initView(context, null);
    }

    public MTMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and added as a child at the end of initView, so the layout
        // sits inside this RelativeLayout.
        View view = inflater.inflate(R.layout.music_layout_main_view, null);
        headImage = (ImageView) view.findViewById(R.id.iv_head);
        playControlButton = (ImageView) view.findViewById(R.id.iv_play_control_button);
        songNameView = (TextView) view.findViewById(R.id.tv_song_name);
        usernameView = (TextView) view.findViewById(R.id.tv_username);
        musicTimeView = (TextView) view.findViewById(R.id.tv_music_time);
        totalTimeView = (TextView) view.findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        cancelButton = (ImageView) view.findViewById(R.id.iv_cancel);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stopPlayback();
                if (controlListener != null) {
                    controlListener.onCancel();
                }
            }
        });
        // Both controls stay disabled until onStart reports that playback began and the duration
        // is known.
        playControlButton.setEnabled(false);
        seekBar.setEnabled(false);
        playControlButton.setOnClickListener(new PlayButtonListener());
        addView(view);
    }

    private Timer timer;

    private void startTimer() {
        // Cancelling any previous timer first keeps at most one polling task running.
        stopTimer();
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer's own thread, so the position is posted as message 1 to
                // the main-looper handler instead of touching views here.
                int currentPosition = EffectPlayer.getInstance().getCurrentPosition();
                Message message = Message.obtain();
                message.what = 1;
                message.obj = currentPosition;
                handler.sendMessage(message);
            }
        };

        // The first poll runs immediately, then every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    private void stopTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True while the user drags the seek bar; the polling handler then leaves the progress alone
     * so the thumb does not jump back mid-drag.
     */
    private boolean tracking;
    private class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Seek bar progress shares units with the player position because onStart sets its max
            // to the player duration; the seek is sent only when the drag ends.
            EffectPlayer.getInstance().seekTo(seekBar.getProgress());
            tracking = false;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    int currentPosition = (Integer) msg.obj;
                    // Positions up to 1000 show as 00:00; larger ones are formatted by
                    // TimeFormat.formatDuration.
                    if (currentPosition >1000) {
                        String timeLine = TimeFormat.formatDuration((long) currentPosition);
                        musicTimeView.setText(timeLine);
                    } else {
                        musicTimeView.setText("00:00");
                    }
                    if (!tracking) {
                        seekBar.setProgress(currentPosition);
                    }
                    break;
            }
        }
    };

    private boolean playing = false;

    @Override
    public void onStart(String mediaUri) {
        playControlButton.setImageResource(R.mipmap.sing_pause_player);
        // The duration becomes the seek bar max, so the positions posted by the timer map straight
        // onto progress.
        int duraction = EffectPlayer.getInstance().getDuraction();
        String timeLine = TimeFormat.formatDuration((long) duraction);
        seekBar.setMax(duraction);
        totalTimeView.setText(timeLine);
        startTimer();
        playing = true;
        seekBar.setEnabled(true);
        playControlButton.setEnabled(true);
    }

    @Override
    public void onCompletion(String mediaUri) {
        // The whole reset, including seeking back to 0 and showing the start icon, happens only
        // when a listener is set.
        if (controlListener != null) {
            stopTimer();
            controlListener.onStop(mediaUri);
            musicTimeView.setText("00:00");
            seekBar.setProgress(0);
            playing = false;
            playControlButton.setImageResource(R.mipmap.sing_start_player);
            EffectPlayer.getInstance().seekTo(0);
        }
    }

    @Override
    public void onBufferingUpdate(int percentage) {
        // Secondary progress is the buffered share of max; for example, max 180000 at 40 percent
        // gives 72000.
        seekBar.setSecondaryProgress(seekBar.getMax() * percentage / 100);
    }

    @Override
    public void onStop2(String url) {

    }

    @Override
    public void onError3(String url) {

    }


    private class PlayButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Toggles on the playing flag; each branch calls the listener with the player's
            // current path after changing state.
            if (playing) {
                stopTimer();
                pausePlayback();
                playing = false;
                if (controlListener != null) {
                    controlListener.onPause(EffectPlayer.getInstance().getPath());
                }
            } else {
                startTimer();
                resumePlayback();
                playing = true;
                if (controlListener != null) {
                    controlListener.onPlay(EffectPlayer.getInstance().getPath());
                }
            }
        }
    }

    /**
     * Pauses MediaPlayerManager first, then builds a cache path from the cache dir, the displayed
     * song text and the last url segment; for example, a url ending in a/b/song.mp3 under title
     * 《X》 gives the cache dir plus "《X》_song.mp3".
     */
    public void play(String url) {
        /*播放前暂停其他音乐*/
        MediaPlayerManager.getInstance().pause();
        String[] split = url.split("/");
        File file = new File(AppHelper.CORVER_CACHE_DIR+songNameView.getText().toString()+"_"+split[split.length-1]);
        if (file != null && file.exists()) {
            // A cached copy is played from disk and no download starts.
            EffectPlayer.getInstance().play(file.getAbsolutePath(), this);
        } else  {
            EffectPlayer.getInstance().play(url, this);
            if (url.contains("http://")){
                FileDownloader.downloadMusic("" + url, "" + songNameView.getText().toString(),"" +split[split.length-1],false);

            }
        }
    }


    public int getCurrentPosition() {
        return EffectPlayer.getInstance().getCurrentPosition();
    }

    public int getDuraction() {
        return EffectPlayer.getInstance().getDuraction();
    }

    /**
     * Polling stops before pausing so the shown time stays at the pause point.
     */
    public void pausePlayback() {
        stopTimer();
        playing = false;
        playControlButton.setImageResource(R.mipmap.sing_start_player);
        EffectPlayer.getInstance().pause();
    }

    public void resumePlayback() {
        // The timer starts only if none exists, so calling this while polling does not restart it.
        if (timer == null) {
            startTimer();
        }
        playing = true;
        playControlButton.setImageResource(R.mipmap.sing_pause_player);
        EffectPlayer.getInstance().resume();
    }

    public String getUrlPath(){
        return EffectPlayer.getInstance().getPath();
    }
    /**
     * Polling is cancelled before the player is released.
     */
    public void stopPlayback() {
        stopTimer();
        EffectPlayer.getInstance().release(false);
    }

    /**
     * The timer stops while the view is off the window, so it does not keep the view alive, and
     * starts again when the view comes back during playback.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing && timer == null) {
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    public void setMTPlayerControlListener(MTPlayerControlListener l) {
        this.controlListener = l;
    }

    /**
     * Receives the user's actions and playback completion; onStop comes from onCompletion and
     * onCancel from the cancel button.
     */
    public interface MTPlayerControlListener {
        void onStop(String mediaUri);

        void onPlay(String mediaUri);

        void onPause(String url);

        void onCancel();
    }

}
