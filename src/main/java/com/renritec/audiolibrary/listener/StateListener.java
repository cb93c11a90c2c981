package com.renritec.audiolibrary.listener;

/**
 * Callbacks for a component that reports readiness, volume and failure.
 */
public interface StateListener {

    /**
     * 准备就绪
     */
    void onReady();

    /**
     * 音量
     * @param volume
     */
    void onVolume(int volume);

    /**
     * 失败
     */
    void onFailure();

}
