/*
 * Contract of a danmaku view: its data plus start, stop, pause and resume controls.
 */
package com.selmerio.yanxi.widget.danmakus;

/**
 * A view that plays one DanmakuData across its parent.
 */
public interface PlayableItem {
    DanmakuData getInfo();

    void start();

    void stop();

    void resume();

    void pause();
}
