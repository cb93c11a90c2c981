/*
 * Wraps one MediaPlayer with a tracked PlayerState, an isPrepared flag and optional autoplay,
 * forwarding prepare, completion and error events to a PlayerListener. setUrl drives loading: a
 * new url resets or creates the player, sets the source and prepares asynchronously, and
 * playerListener then begins any playback that start or autoplay asked for. Progress reports run
 * on the shared main-thread Handler from Companion and reschedule themselves while the state is
 * STARTED or PLAYING. After release, a setUrl with a new url builds a fresh player through reset.
 */
package com.selmerio.yanxi.util;

import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * 播放器
 */
public final class MediaPlayerWrapper {


    /**
     * 播放器状态
     */
    public enum PlayerState {
        /**
         * progressRunnable compares these numbers as a range, so reordering or renumbering changes
         * which states emit progress.
         */
        ERROR(-1),
        IDLE(0),
        INITIALIZED(1),
        PREPARED(2),
        STARTED(3),
        PLAYING(4),
        PAUSED(5),
        COMPLETED(6),
        STOPPED(7);

        private final int state;

        PlayerState(int state) {
            this.state = state;
        }

        public final int getState() {
            return state;
        }

    }

    /**
     * Set true by the prepared callback and cleared by reset; getDuration and getCurrentPosition
     * return 0 while it is false.
     */
    private boolean isPrepared;//播放器是否已经准备好

    /**
     * Holds the requested state, not the native one: start sets STARTED even before preparation
     * completes.
     */
    private PlayerState state = PlayerState.IDLE;//播放器状态
    private boolean autoPlay;//准备好时是否自动播放

    private PlayerListener listener;//播放器状态监听
    private ProgressListener progressListener;//进度监听
    private boolean progressEnabled;

    private MediaPlayer player;//本体

    /**
     * Empty means no source; stop, reset and release clear it, so the next setUrl of any non-empty
     * address reloads.
     */
    private String url = "";

    /**
     * Milliseconds; progress callbacks are aligned to multiples of this period.
     */
    private long progressInterval = 1000;//每1秒回调一次接口

    /* 主线程handler */
    private final static Lazy handlerLazy = LazyKt.lazy(MainHandlerProvider.INSTANCE);

    public static final Companion Companion = new Companion(null);

    /* 实现播放监听接口 */
    private CombinedPlayerListener playerListener = new CombinedPlayerListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // True only when start ran before this first preparation, meaning playback was
            // requested but deferred.
            boolean pendingStart = !MediaPlayerWrapper.this.isPrepared()
                    && MediaPlayerWrapper.this.getState2().getState() == PlayerState.STARTED.getState();
            MediaPlayerWrapper.this.setPrepared(true);
            // When start was already called before preparation finished, the deferred playback
            // begins here instead of calling start a second time.
            if(pendingStart){
                mediaPlayer.start();
                if(MediaPlayerWrapper.this.progressEnabled){
                    MediaPlayerWrapper.Companion.getHandler().post(MediaPlayerWrapper.this.progressRunnable);
                }
            } else if(MediaPlayerWrapper.this.isAutoPlay()&&MediaPlayerWrapper.this.getState2().getState() != PlayerState.STARTED.getState()){
                MediaPlayerWrapper.this.start();
            }
            PlayerListener listener = MediaPlayerWrapper.this.getListener();
                if (listener != null) {
                    listener.onPrepared2(MediaPlayerWrapper.this);
                }

        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // COMPLETED ranks above PAUSED, so the progress chain ends at its next run.
            MediaPlayerWrapper.this.setState(PlayerState.COMPLETED);
            PlayerListener listener = MediaPlayerWrapper.this.getListener();
            if(listener != null){
                listener.onCompletion2(MediaPlayerWrapper.this);
            }
        }

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            MediaPlayerWrapper.this.setState(PlayerState.ERROR);
            PlayerListener listener = MediaPlayerWrapper.this.getListener();
            if(listener != null){
                listener.onError2(MediaPlayerWrapper.this, what, extra);
            }
            // Returning true tells MediaPlayer the error is handled, so it does not also call
            // onCompletion.
            return true;
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Reschedules only while the state is STARTED or PLAYING and prepared; any other state
            // ends the chain until start or onPrepared posts it again.
            if (MediaPlayerWrapper.this.getState2().getState() >= PlayerState.STARTED.getState()
                && MediaPlayerWrapper.this.getState2().getState() < PlayerState.PAUSED.getState()
                && MediaPlayerWrapper.this.isPrepared()) {
                ProgressListener progress = MediaPlayerWrapper.this.getProgressListener();
                if (progress != null) {
                    progress.onProgress(MediaPlayerWrapper.this, MediaPlayerWrapper.this.getDuration(), MediaPlayerWrapper.this.getCurrentPosition());
                }
                // The delay lands on the next interval boundary: with 1000 ms and position 2350,
                // it waits 1000 - 350 = 650 ms.
                MediaPlayerWrapper.Companion.getHandler().postDelayed(this,
                        MediaPlayerWrapper.this.getProgressInterval() - (long) MediaPlayerWrapper.this.getCurrentPosition() % MediaPlayerWrapper.this.getProgressInterval());
            }
        }
    };

    /*
     * getter setter
     * */
    public static Lazy getHandlerLazy(){//获取主线程Handler
        return handlerLazy;
    }

    public void setPrepared(boolean prepared){
        this.isPrepared = prepared;
    }

    public boolean isPrepared(){
        return this.isPrepared;
    }

    public void setState(PlayerState state){
        this.state = state;
    }

    public PlayerState getState2(){
        return this.state;
    }

    public boolean isAutoPlay(){
        return this.autoPlay;
    }

    public long getProgressInterval(){
        return this.progressInterval;
    }

    public void setListener(PlayerListener listener){
        this.listener = listener;
    }

    public PlayerListener getListener(){
        return this.listener;
    }

    public ProgressListener getProgressListener(){
        return this.progressListener;
    }

    /*
     * 创建和所有控制方法
     */
    //设置播放资源
    public MediaPlayerWrapper setUrl(String url){
        try {
            // The same url again does not reload; once prepared, it replays the prepared callback,
            // which may auto-start and notifies the listener.
            if(this.url.equals(url)){
                // While still preparing, the real prepared callback follows later.
                if(this.isPrepared){
                    this.playerListener.onPrepared(this.player);
                }
            } else {
                // reset leaves a player in the idle state and creates one with the listeners
                // attached when none exists, which covers the first call and calls after release.
                reset();
                this.url = url;

                if(this.player != null){
                    this.player.setDataSource(url);
                    this.state = PlayerState.INITIALIZED;
                    // Preparation finishes later in onPrepared; until then getDuration and
                    // getCurrentPosition return 0 and start only records the request.
                    this.player.prepareAsync();
                }
            }

            return this;
        } catch (IOException e) {
            // setDataSource的IOException不声明，直接抛出
            throw sneakyThrow(e);
        }
    }

    public MediaPlayerWrapper reset(){
        MediaPlayer player = this.player;
        if(player != null) {
            // A reused player keeps the listeners attached when it was created, so they are not
            // set again.
            player.reset();
            if (player != null) {
                this.url = "";
                this.isPrepared = false;
                this.state = PlayerState.IDLE;
                return this;
            }
        }
        this.player = new MediaPlayer();
        MediaPlayer player2 = this.player;
        if(player2 != null){
            player2.setOnPreparedListener(this.playerListener);
            player2.setOnCompletionListener(this.playerListener);
            player2.setOnErrorListener(this.playerListener);
        }
        this.url = "";
        this.isPrepared = false;
        this.state = PlayerState.IDLE;
        return this;
    }

    public MediaPlayerWrapper start(){
        // Set before the prepared check so that onPrepared can detect a start requested while
        // loading and begin playback then.
        this.state = PlayerState.STARTED;

        if(this.player != null && this.isPrepared){
            this.player.start();
        }

        if(this.listener != null){
            this.listener.onStart(this);
        }

        // Before preparation the runnable finds isPrepared false and ends at once; onPrepared
        // posts it again.
        if(this.progressEnabled){
            MediaPlayerWrapper.Companion.getHandler().post(this.progressRunnable);
        }

        return this;
    }

    public MediaPlayerWrapper pause(){
        this.state = PlayerState.PAUSED;

        if(this.player != null){
            this.player.pause();
        }

        if(this.listener != null){
            this.listener.onPause(this);
        }


        return this;
    }

    public MediaPlayerWrapper stop(){
        // Clearing url makes a later setUrl with the same address reload, since a stopped
        // MediaPlayer must be prepared again before it can play.
        this.url = "";
        this.state = PlayerState.STOPPED;

        if(this.player != null){
            this.player.stop();
        }

        if(this.listener != null){
            this.listener.onStop(this);
        }


        return this;
    }

    public MediaPlayerWrapper release(){
        // reset clears url, state and isPrepared first, so the wrapper reads as idle once the
        // native player is released.
        reset();

        if(this.player != null){
            this.player.release();
        }

        // With player null, the getters return 0 or false, and start, pause and stop only update
        // state and notify the listener.
        this.player = null;
        return this;
    }

    public MediaPlayerWrapper seekTo(final int position){
        final MediaPlayer player = this.player;
        if(player != null){
            player.seekTo(position);

            if(this.progressEnabled){
                Handler handle = MediaPlayerWrapper.Companion.getHandler();
                // A one-shot report lets the listener see the new position even while paused, when
                // progressRunnable is not running; it reads player directly rather than through
                // getDuration and getCurrentPosition.
                Runnable progressRunnable = new Runnable() {
                    @Override
                    public void run() {
                        ProgressListener progress = MediaPlayerWrapper.this.getProgressListener();
                        if(progress != null){
                            progress.onProgress(MediaPlayerWrapper.this,player.getDuration(),player.getCurrentPosition());
                        }
                    }
                };
                handle.post(progressRunnable);
            }
        }
        return this;
    }

    public boolean isPlaying(){
        MediaPlayer player = this.player;
        if(player != null){
            return player.isPlaying();
        }
        return false;
    }

    public int getDuration(){
        MediaPlayer player = this.player;
        if(player != null && this.isPrepared){
            return player.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition(){
        MediaPlayer player = this.player;
        if(player != null && this.isPrepared){
            return player.getCurrentPosition();
        }
        return 0;
    }

    public MediaPlayerWrapper setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public MediaPlayerWrapper withListener(PlayerListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }



    public interface PlayerListener {

        void onPrepared2(MediaPlayerWrapper wrapper);

        void onStart(MediaPlayerWrapper wrapper);

        void onPause(MediaPlayerWrapper wrapper);

        void onStop(MediaPlayerWrapper wrapper);

        void onCompletion2(MediaPlayerWrapper wrapper);

        /**
         * The wrapper's onError returns true whatever this method returns.
         */
        boolean onError2(MediaPlayerWrapper wrapper, int what, int extra);

    }

    public interface ProgressListener {
        void onProgress(MediaPlayerWrapper wrapper, int duration, int currentPosition);
    }


    /**
     * Lets one anonymous object be registered for prepared, completion and error events.
     */
    public interface CombinedPlayerListener extends
            MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {
    }

    public static final class Companion {
        //懒加载的主线程Handler
        public final Handler getHandler() {
            // The first call runs MainHandlerProvider through the lazy and later calls reuse that
            // Handler, so posts from any thread run on the main thread.
            Lazy lazy = MediaPlayerWrapper.getHandlerLazy();
            return (Handler) lazy.getValue();
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
