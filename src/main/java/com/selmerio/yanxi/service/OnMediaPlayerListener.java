/*
 * Defines the playback events a listener receives: pause, start, stop, track change, progress,
 * buffering percentage and completion.
 */
package com.selmerio.yanxi.service;

import com.selmerio.yanxi.dao.Music;

public interface OnMediaPlayerListener {

    void onPauseMusic();

    void onStartMusic();

    void onStopPlayer();

    void onChangeMusic(Music music);

    void onUpdateProgress(int total, int progress);

    void onBufferingUpdate(int percent);

    void onCompleted();

}
