package com.renritec.audiolibrary.listener;

/**
 * 录音回调
 */
public interface RecorderCallback {

    /**
     * 开始录制
     */
    void onRecordStart();

    /**
     * 停止录制
     */
    void onFinish();

    /**
     * 暂停录制
     */
    void onRecordPause();

    /**
     * 出错
     */
    void onRecordError();

    /**
     * 进度
     * @param duration 时长
     * @param volume 音量
     */
    void onProgress(int volume, int dB, long duration);
}
