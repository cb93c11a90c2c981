/*
 * Callbacks for playback starting and for seeking to a given time.
 */
package com.selmerio.yanxi.view.singsong.listener.player;

public interface PlayerListener {

    void onPlay();

    void onSeek(int time);

}
