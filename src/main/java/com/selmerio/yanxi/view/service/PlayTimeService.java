/*
 * Measures how long each track plays and reports a play to the server once enough of it was heard.
 * The service listens to the MediaPlayerManager singleton from onCreate to onDestroy. onPlayStart
 * and onCancel set the start time, and onProgress records the duration and the latest time. When
 * the next track loads or playback is cancelled, checkProgress compares elapsed time with duration
 * and, at 75 percent or more, sends a heartbeat for the current track id. The request's
 * subscription is kept in a composite so onDestroy can cancel it.
 */
package com.selmerio.yanxi.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selmerio.base.util.LogLevel;
import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.dao.Music;
import com.selmerio.yanxi.entity.net.MsgStateVO;
import com.selmerio.yanxi.net.ApiService;
import com.selmerio.yanxi.net.AuthObserver;
import com.selmerio.yanxi.net.RetrofitHolder;
import com.selmerio.yanxi.service.MediaPlayerManager;
import com.selmerio.yanxi.service.PlayerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public final class PlayTimeService extends Service implements PlayerListener {
    /**
     * Track length in milliseconds, taken from the last onProgress.
     */
    private int duration;
    /**
     * Server key of the measured track. It stays zero until a first track has loaded, which turns
     * every check off.
     */
    private long playingPk;
    private long startTime;
    /**
     * Wall-clock millis of the last onProgress or onLoaded. The check takes endTime minus
     * startTime as the play time.
     */
    private long endTime;
    private CompositeDisposable disposables;

    /**
     * Creates the composite on first use, so every request subscription lands in one container.
     */
    public final void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }

        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable == null) {
            throw new NullPointerException();
        }

        compositeDisposable.add(disposable);
    }

    /**
     * Cancels every request registered so far. Once disposed, a composite also disposes any
     * disposable added later right away.
     */
    public final void dispose() {
        if (this.disposables != null) {
            CompositeDisposable compositeDisposable = this.disposables;
            if (compositeDisposable == null) {
                throw new NullPointerException();
            }

            compositeDisposable.dispose();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service only runs as a started service.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        MediaPlayerManager.getInstance().addListener((PlayerListener) this);
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (playingPk > 0) {
        }

        // 2 is Service.START_NOT_STICKY, so the system does not recreate the service after killing
        // it unless a new start arrives.
        return 2;
    }

    private final void checkProgress() {
        if (playingPk > 0) {
            // Whole seconds, truncated. For example, 180500 ms elapsed gives 180, and with a
            // duration of 240000 ms max is 240.0, so percent is 75.0 and the upload runs.
            long time = (endTime - startTime) / 1000;
            double max = (float) duration / 1000.0;
            double percent = time / max * 100;
            LogUtil.log("----time-->" + time + "---percent-->" + percent, LogLevel.Debug);
            // If duration is zero, max is 0.0. A positive time then gives Infinity and passes,
            // while a zero time gives NaN and fails.
            if (percent >= (double) 75) {
                uploadPlayTime();
            }
        }
    }

    private final void uploadPlayTime() {
        ApiService.SongApi api2 = RetrofitHolder.getApiRetrofit().create(ApiService.SongApi.class);
        // Only the track id varies and the other arguments are fixed. The request runs on the io
        // scheduler and its result is delivered on the main thread.
        api2.sendHeartbeat(playingPk, 0L, 0L, 0L, 0, 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Observer) (new AuthObserver<MsgStateVO>() {
                    @Override
                    public void onComplete() {
                        AuthObserver.AuthObserverHelper.onComplete(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AuthObserver.AuthObserverHelper.handleError(this, e);
                    }

                    @Override
                    public void onNext(MsgStateVO value) {
                        handleResult(value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        AuthObserver.AuthObserverHelper.onSubscribe(this, d);
                        // Registering the subscription lets onDestroy cancel a request that is
                        // still running.
                        PlayTimeService.this.addDisposable(d);
                    }

                    public void handleResult(MsgStateVO value) {
                    }
                }));
    }

    @Override
    public void onLoaded(Music music) {
        // The end time is stamped and the check run before playingPk changes, so the check
        // measures the outgoing track, not the one just loaded.
        this.endTime = System.currentTimeMillis();
        this.checkProgress();
        if (music == null) {
            throw new NullPointerException();
        }

        // A null track throws after the check, which leaves playingPk on the previous track.
        this.playingPk = music.getPk();
    }

    @Override
    public void onPlayStart() {
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onCancel() {
        this.checkProgress();
        // Restarting the clock makes the next check count only playing time after the cancel.
        this.startTime = System.currentTimeMillis();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onProgress(int duration, int currentPosition) {
        this.duration = duration;
        // Each progress tick moves the end mark, so play time counts up to the latest tick.
        this.endTime = System.currentTimeMillis();
    }

    @Override
    public void onCode(int percent) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending uploads are cancelled, and the listener is removed so the singleton no longer
        // calls into this destroyed service.
        this.dispose();
        MediaPlayerManager.getInstance().removeListener((PlayerListener) this);
    }
}
