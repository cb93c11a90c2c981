/*
 * Plays one audio path at a time through a single shared MediaPlayer held by a lazily created
 * singleton. play stores the callback and passes the path to prepare, which resets the player and
 * starts asynchronous preparation. The prepared listener then marks the player ready, turns on the
 * echo canceler and noise suppressor for its audio session, and calls start. The prepared and
 * halted flags gate position queries and automatic playback. release tears the MediaPlayer down,
 * and the next play builds a fresh one through initPlayer.
 */
package com.renritec.audiolibrary.player;

import android.media.MediaPlayer;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.util.Log;

import com.renritec.audiolibrary.util.StringUtils;
import com.renritec.audiolibrary.listener.PlayerCallback;
import com.renritec.audiolibrary.common.Logger;

/**
 * 可实现: 开始、停止、暂停、继续、音量、进度
 */
public class BasicPlayer {

    /**
     * Created once by getInstance; the double-checked lock guards only that creation.
     */
    private static BasicPlayer instance;
    private MediaPlayer mediaPlayer;

    /*
     * 停止状态
     */
    private static final int STATE0 = 0;
    /*
     * 准备状态
     */
    private static final int STATE1 = 1;
    /*
     * 播放中
     */
    private static final int STATE2 = 2;
    /*
     * 暂停中
     */
    private static final int STATE3 = 3;
    /**
     * Holds one of STATE0 to STATE3; resume reads it to allow restarting after a pause.
     */
    private int state;
    private PlayerCallback callback;
    private String path;
    /**
     * True only between a successful onPrepared and the next play, error or release; while it is
     * false the getters return -1 and seekTo does nothing.
     */
    private boolean prepared;

    /**
     * 播放标志位
     * 准备完成后，根据标志位判断是否需要自动播放
     */
    private boolean halted;

    private BasicPlayer() {
        initPlayer();
    }

    /**
     * Registers the listeners on one MediaPlayer instance, so it must run again whenever release
     * has set mediaPlayer to null.
     */
    private void initPlayer() {
        state = STATE0;
        mediaPlayer = new MediaPlayer();
        //准备完成
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;

                enableEchoCanceler(mp);
                enableNoiseSuppressor(mp);

                // Playback begins automatically after preparation unless halt has been called.
                start();
            }
        });

        //错误
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.i("播放器出错==", what + "\n" + extra);
                notifyError();
                prepared = false;
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });

        //完成播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (callback != null) {
                    callback.onCompletion(getPath());
                }
            }

        });
    }

    public static BasicPlayer getInstance() {
        if (instance == null) {
            synchronized (BasicPlayer.class) {
                if (instance == null) {
                    instance = new BasicPlayer();
                }
            }
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public int getCurrentPosition() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        // -1 means there is no valid position: the player is missing or still preparing.
        return -1;
    }

    /**
     * 停止，等待初始化完成后不自动播放
     */
    public void halt() {
        // The flag stays set until release, so every track prepared afterward is held back too,
        // not only the current one.
        halted = true;
    }

    public int getDuraction() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return -1;
    }

    public void seekTo(final int position) {
        if (prepared && mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * 释放播放器
     */
    public void release(boolean notify) {
        if (mediaPlayer != null) {
            // prepared is cleared so the getters stop touching the released player; halted is
            // cleared so the next play starts normally.
            prepared = false;
            halted = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            if (notify && callback != null) {
                callback.onStop2(path);
            }
        }
    }

    public void play(String path, PlayerCallback callback) {
        // Logged before the empty check; a null path is logged as text.
        Log.i("执行开始播放==", String.valueOf(path));
        if (StringUtils.isEmpty(path)) return;

        // Cleared first so position, duration and seek calls are ignored until the new source
        // finishes preparing.
        prepared = false;
        this.callback = callback;
        if (mediaPlayer == null) {
            initPlayer();
        }
        prepare(path);
    }

    private synchronized void prepare(String audioPath) {
        path = audioPath;
        state = STATE1;
        try {
            // reset returns the player to idle, which setDataSource requires even when an earlier
            // track was loaded or failed.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            notifyError();
            prepared = false;
            Logger.error("播放语音异常", e);
        }
    }

    private void notifyError() {
        if (callback != null) {
            callback.onError3(path);
        }
        // Cleared after the callback so onError3 still receives the failed path.
        path = null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    public void start() {
        if (mediaPlayer != null) {

            //停止标志位
            if(!halted) {
                mediaPlayer.start();
            }

            // state and onStart are updated whether or not halted kept the player silent.
            state = STATE2;
            if (callback != null) {
                callback.onStart(path);
            }
        }
    }

    public void resume() {
        // Allowed after a pause or once prepared; before preparation finishes neither holds, and
        // the call is ignored.
        if (mediaPlayer != null && (state == STATE3 || prepared)) {
            mediaPlayer.start();
            state = STATE2;
        }
    }

    public void pause() {
        // Together with the inner check, this pauses only a player that exists and is currently
        // playing.
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                state = STATE3;
            }
        }
    }

    /**
     * 音量
     *
     * @param volume 0.0—1.0
     */
    public void setVolume(float volume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public String getPath() {
        // Never returns null, so completion callbacks get an empty string after an error has
        // cleared the path.
        return path == null ? "" : path;
    }


    /**
     * 启用回声取消器
     */
    private void enableEchoCanceler(MediaPlayer player) {
        AcousticEchoCanceler canceler = AcousticEchoCanceler.create(player.getAudioSessionId());
        // create is called first and may return null; the effect is enabled only when the platform
        // reports support and an instance was created.
        if (AcousticEchoCanceler.isAvailable()) {
            if (canceler != null) {
                canceler.setEnabled(true);
            }
        }
    }

    /**
     * 启用降噪器
     */
    private void enableNoiseSuppressor(MediaPlayer player) {
        NoiseSuppressor suppressor = NoiseSuppressor.create(player.getAudioSessionId());
        if (NoiseSuppressor.isAvailable()) {
            if (suppressor != null) {
                suppressor.setEnabled(true);
            }
        }
    }
}
