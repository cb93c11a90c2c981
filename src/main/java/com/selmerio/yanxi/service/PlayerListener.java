/*
 * Callbacks a player uses to report a song's lifecycle; onProgress takes the total duration first
 * and the current position second.
 */
package com.selmerio.yanxi.service;

import com.selmerio.yanxi.dao.Music;

/**
 * Playback events from MediaPlayerManager: loaded, started (onPlayStart), paused (onCancel), stopped (onRetry),
 * completed, progress in milliseconds and buffering percent (onCode).
 */
public interface PlayerListener {
    void onLoaded(Music music);

    void onPlayStart();

    void onCancel();

    void onRetry();

    void onCompleted();

    void onProgress(int duration, int current);

    void onCode(int percent);
}
