package com.renritec.audiolibrary.listener;

/**
 * 录音回调
 */
public interface RecorderCallback {

    /**
     * 开始录制
     */
    void onStart();

    /**
     * 停止录制
     */
    void onFinish();

    /**
     * 暂停录制
     */
    void onPause2();

    /**
     * 出错
     */
    void onError4();

    /**
     * 进度
     * @param duration 时长
     * @param volume 音量
     */
    void onProgress(int volume, int dB, long duration);
}
