/*
 * Coordinates a record engine with timing and callbacks through a lazily created singleton.
 * prepare resets the timers, initializes the engine and sets the output path. start and pause then
 * toggle the engine while tracking paused time, and a main-thread Handler reposts progressTask
 * every 500 ms to report volume, decibels and elapsed time. stop ends the recording and keeps the
 * file only if it succeeded and lasted at least one second.
 */
package com.renritec.audiolibrary.recorder;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renritec.audiolibrary.media.recorder.engine.RecordEngine;
import com.renritec.audiolibrary.common.FileUtils;
import com.renritec.audiolibrary.listener.RecorderCallback;

public class  Recorder {

    private final RecordEngine engine;

    private static Recorder instance;

    /**
     * Bound to the main looper, so progressTask and the callbacks it triggers run on the main
     * thread.
     */
    private Handler handler;

    private Recorder() {
        handler = new Handler(Looper.getMainLooper());
        engine = new RecordEngine();
    }

    public static Recorder getInstance() {
        if (instance == null) {
            synchronized (Recorder.class) {
                if (instance == null) {
                    instance = new Recorder();
                }
            }
        }
        return instance;
    }

    private boolean isRecording;

    //更新进度间隔
    private final int updateInterval = 500;
    private long startTime;
    private long elapsedTime;
    private String filePath;
    private boolean stopRequested = false;
    private boolean isPause;
    private RecorderCallback callback;

    /*
     *开始记录时间
     */
    private long resumeTime;

    /*
     *暂停开始时间，再次开始时候用
     */
    private long pauseStartTime;

    /**
     * 一次计时暂停到计时开始持续的时间
     */
    private long pausedDuration;

    //声音感应定时器
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The chain ends on its own once recording stops or pauses, because nothing is
            // reposted; start begins a new chain.
            if (isRecording && !isPause) {
                //这个时间是从录制开始计算的一个相对时间，只受开始、暂停、继续影响
                elapsedTime = System.currentTimeMillis() - startTime - pausedDuration;
                scheduleProgress();
            }
        }
    };

    /**
     * 准备录制
     */
    public void prepare(String path) {
        elapsedTime = 0;
        pausedDuration = 0;
        pauseStartTime = 0;
        resumeTime = 0;
        filePath = path;

        // startTime is fixed here, so elapsed and total durations include the time between prepare
        // and start.
        startTime = System.currentTimeMillis();

        engine.init();

        engine.prepare();

        //设置保存路径
        engine.setPath(path);
    }

    private boolean isEngineRecording() {
        return engine.isRecording();
    }

    public void start(RecorderCallback callback) {

        resumeTime = System.currentTimeMillis();

        // Zero means no pause has happened since prepare; otherwise the gap since the last pause
        // is added to pausedDuration.
        if(pauseStartTime != 0) {
            pausedDuration += (resumeTime - pauseStartTime);
        }

        // The recording state comes from the engine; if the engine failed to start, onRecordError is
        // called instead of onRecordStart.
        isRecording = isEngineRecording();
        engine.resume();
        isPause = false;
        if (isRecording) {
            // The callback is stored only on success; on failure, later pause and progress events
            // go to whatever callback was kept before.
            this.callback = callback;
            scheduleProgress();
            if (callback != null) {
                callback.onRecordStart();
            }
        } else {
            if (callback != null) {
                callback.onRecordError();
            }
        }
    }

    public void pause() {
        isPause = true;
        // Recorded so the next start can add the paused interval to pausedDuration.
        pauseStartTime = System.currentTimeMillis();
        engine.pause();
        if (callback != null) {
            callback.onRecordPause();
        }
    }

    public void cancel() {
        if(engine != null) {
            engine.release();
        }
    }

    public boolean isPaused() {
        return isPause;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void stop() {
        if (isRecording) {
            boolean success = engine.stop();
            long now2 = System.currentTimeMillis();
            // Measured from startTime without subtracting pauses, so paused time counts toward the
            // one-second minimum.
            long during = now2 - startTime;
            isRecording = false;
            // 录音不足1秒或停止失败时删除文件
            if (during < 1000 || !success) {
                Log.i("录音太短", "不行滴");
                if (callback != null) {
                    callback.onRecordError();
                }
                FileUtils.deleteFile(filePath);
            } else {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        } else {
            // When no recording is active, the engine is released instead of stopped.
            engine.release();
        }
    }

    public void resume() {
        if(engine != null) {
            engine.resume();
        }
    }

    public void notifyProgress(int volume, int decibel) {
        if (callback != null) {
            // elapsedTime is the value last computed by progressTask, so it can lag by up to one
            // update interval.
            callback.onProgress(volume, decibel, elapsedTime);
        }
    }

    public void setDenoise(boolean denoise) {
        if (engine != null) {
            engine.setDenoise(denoise);
        }
    }

    /**
     * 回调当前音量与分贝，并定时再次执行
     */
    private void scheduleProgress() {
        //运算结果回调
        notifyProgress(engine.getVolume(), engine.getDecibel());
        // Reposting from the task itself makes a loop, which progressTask stops by not calling
        // scheduleProgress.
        handler.postDelayed(progressTask, updateInterval);
    }
}
