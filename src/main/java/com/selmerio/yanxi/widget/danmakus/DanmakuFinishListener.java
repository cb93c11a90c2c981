/*
 * One callback with no arguments; the listener learns only that the event happened.
 */
package com.selmerio.yanxi.widget.danmakus;

/**
 * Told when the DanmakuView has placed every queued item.
 */
public interface DanmakuFinishListener {
    void onFinish();
}
