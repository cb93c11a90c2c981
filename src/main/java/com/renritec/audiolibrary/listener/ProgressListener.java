package com.renritec.audiolibrary.listener;

/**
 * 进度Listener
 */
public interface ProgressListener {

    /**
     * 开始
     */
    void onStart();

    /**
     * 停止
     */
    void onStop();

    /**
     * 进度
     * @param percent
     */
    void onProgress(int percent);
}
