/*
 * Uses the same single-MediaPlayer singleton flow as the basic player: play resets and prepares
 * asynchronously, and onPrepared enables the effects and starts unless halted. It adds looping,
 * buffering progress forwarded to the callback, and a stopOrPause that acts on the current state.
 * The echo canceler and noise suppressor are kept in fields so that release can disable and free
 * them along with the MediaPlayer. The state field decides what stopOrPause does: a track still
 * preparing is abandoned through reset, and a playing one is paused.
 */
package com.renritec.audiolibrary.player;

import android.media.MediaPlayer;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.renritec.audiolibrary.util.StringUtils;
import com.renritec.audiolibrary.listener.PlayerCallback;
import com.renritec.audiolibrary.common.Logger;

/**
 * 可实现: 开始、停止、暂停、继续、音量、播放模式、进度
 */
public class EffectPlayer {

    private static EffectPlayer instance;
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
    private int state;
    private PlayerCallback callback;
    private String path;
    private boolean prepared;

    /**
     * 播放标志位
     * 准备完成后，根据标志位判断是否需要自动播放
     */
    private boolean halted;

    /**
     * Set on each onPrepared and freed in release together with noiseSuppressor.
     */
    AcousticEchoCanceler echoCanceler;
    NoiseSuppressor noiseSuppressor;

    private EffectPlayer() {
        initPlayer();
    }

    private void initPlayer() {
        // Starts in the stopped state; stopOrPause does nothing until prepare moves it to STATE1.
        state = STATE0;
        mediaPlayer = new MediaPlayer();
        //准备完成
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;

                enableEchoCanceler(mp);
                enableNoiseSuppressor(mp);

                start();
            }
        });

        //错误
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Notifies with the failing path before prepared is cleared; returning true stops
                // MediaPlayer from also reporting completion.
                notifyError();
                prepared = false;
                return true;
            }
        });

        //完成播放
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if(callback != null) {
                    callback.onCompletion(getPath());
                }
            }

        });

        //缓冲回调
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if(callback != null) {
                    // percent is passed through unchanged from MediaPlayer, so callers see the
                    // buffering progress of the stream being prepared or played.
                    callback.onBufferingUpdate(percent);
                }
            }
        });
    }

    public static EffectPlayer getInstance() {
        if (instance == null) {
            synchronized (EffectPlayer.class) {
                if (instance == null) {
                    instance = new EffectPlayer();
                }
            }
        }
        return instance;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /**
     * 停止，等待初始化完成后不自动播放
     */
    public void halt() {
        // halted stays true until release, so it also holds back every track prepared afterward.
        halted = true;
    }

    public int getCurrentPosition() {
        if (prepared && mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        // -1 signals that there is no player or that preparation has not finished.
        return -1;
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

    public void setLooping(boolean looping) {
        if (mediaPlayer != null) {
            // Applies only to the current MediaPlayer; after release a new one is created without
            // this setting.
            mediaPlayer.setLooping(looping);
        }
    }

    /**
     * 释放播放器
     */
    public void release(boolean notify) {
        if (mediaPlayer != null) {
            // Both flags are cleared so the recreated player starts from a clean state on the next
            // play.
            halted = false;
            prepared = false;
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;

            // The effects are freed after the MediaPlayer whose audio session they were attached
            // to.
            releaseEchoCanceler();
            releaseNoiseSuppressor();

            if (notify && callback != null) {
                callback.onStop2(path);
            }
        }
    }

    public void play(String path, PlayerCallback callback) {
        // Empty paths are ignored without any callback.
        if (StringUtils.isEmpty(path)) return;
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
            // reset brings the player back to idle so setDataSource is accepted for a new track.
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
        // Cleared after notifying so the callback still gets the failing path; getPath returns an
        // empty string afterward.
        path = null;
    }

    public void start() {
        if (mediaPlayer != null) {

            //停止标志位
            if(!halted) {
                mediaPlayer.start();
            }

            // state and onStart are updated even when halted left the player silent.
            state = STATE2;
            if (callback != null) {
                callback.onStart(path);
            }
        }
    }

    public void resume() {
        if (mediaPlayer != null && (state == STATE3 || prepared)) {
            mediaPlayer.start();
            state = STATE2;
        }
    }

    public void pause() {
        // Only a player that exists and is playing is paused; every other case does nothing.
        if (mediaPlayer == null || mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                mediaPlayer.pause();
                state = STATE3;
            }
        }
    }

    /**
     * Drops the loaded source and returns to STATE0; path becomes null, so getPath then yields an
     * empty string.
     */
    private void reset() {
        if (mediaPlayer != null) {
            prepared = false;
            mediaPlayer.reset();
            state = STATE0;
            path = null;
        }
    }

    public void stopOrPause() {
        // STATE1 abandons an unfinished preparation, STATE2 pauses, and STATE0 and STATE3 are left
        // as they are. For example, calling this right after play, before onPrepared, resets the
        // player instead of waiting for preparation to finish.
        switch (state) {
            case STATE1:
                reset();
                break;
            case STATE2:
                pause();
                break;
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
        return path == null ? "" : path;
    }


    /**
     * 启用回声消除器
     * @param player
     */
    private void enableEchoCanceler(MediaPlayer player) {
        echoCanceler = AcousticEchoCanceler.create(player.getAudioSessionId());
        // Enabled only if the platform supports the effect and create returned an instance.
        if(AcousticEchoCanceler.isAvailable()) {
            if(echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }
    }

    /**
     * 释放回声消除器
     */
    private void releaseEchoCanceler() {
        if(echoCanceler != null) {
            // Disabled before release so the effect stops acting on the session before its
            // resources are freed.
            echoCanceler.setEnabled(false);
            echoCanceler.release();
            echoCanceler = null;
        }
    }

    /**
     * 启用降噪器
     * @param player
     */
    private void enableNoiseSuppressor(MediaPlayer player) {
        noiseSuppressor = NoiseSuppressor.create(player.getAudioSessionId());
        if(NoiseSuppressor.isAvailable()) {
            if(noiseSuppressor != null) {
                noiseSuppressor.setEnabled(true);
            }
        }
    }

    /**
     * 释放降噪器
     */
    private void releaseNoiseSuppressor() {
        if(noiseSuppressor != null) {
            noiseSuppressor.setEnabled(false);
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
    }

}
