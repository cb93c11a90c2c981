/*
 * Callback interface reporting scroll start and end with a duration, and state and result changes
 * that return a boolean.
 */
package com.selmerio.yanxi.widget.singsong.callback;

public interface SingSongListener {
    void onScrollStart(int duration);
    void onScrollEnd(int duration);
    boolean onStateChanged(boolean multi,int endTime);
    boolean onResultChanged(boolean multi,int endTime);
}
