package com.renritec.audiolibrary.listener;

/**
 * Every player callback takes the path being played, so a listener can tell which clip an event
 * belongs to.
 */
public interface PlayerCallback {

    /**
     * 开始
     * @param audioPath 音频路径
     */
    void onStart(String audioPath);

    /**
     * 出错
     * @param audioPath 音频路径
     */
    void onError3(String audioPath);

    /**
     * 停止
     * @param audioPath 音频路径
     */
    void onStop2(String audioPath);

    /**
     *完成播放
     */
    void onCompletion(String path);

    /*
     * 音频缓冲回调
     */
    void onBufferingUpdate(int percent);
}
