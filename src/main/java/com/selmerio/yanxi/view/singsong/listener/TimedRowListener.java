/*
 * Callbacks for a row list tied to playback time: progress updates, plus selection, enabled checks
 * and play and seek events.
 */
package com.selmerio.yanxi.view.singsong.listener;

import com.selmerio.yanxi.view.singsong.listener.player.PlayerListener;

public interface TimedRowListener<T> extends PlayerListener {

    void onProgress(boolean changed, long position, int lrcIndex);

    void onItemSelected(T data, int position);

    boolean isItemEnabled(T data, int position);
}
