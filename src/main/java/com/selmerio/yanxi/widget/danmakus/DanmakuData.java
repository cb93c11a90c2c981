/*
 * Mutable holder shared by the view and ItemRefresher: dimen is the speed in pixels per
 * millisecond, syncTime is the delay between steps, and resumeTime marks each run.
 */
package com.selmerio.yanxi.widget.danmakus;

/**
 * One danmaku: its text, the caller's tag, and play state (1 starting, 3 running, 4 paused) with
 * the timing the view copies in when it binds the item.
 */
public class DanmakuData {
    public String text;
    public Object tag;
    public int state;
    public long resumeTime;
    public long syncTime;
    public float dimen;
}
