package com.selmerio.yanxi.aidl;

import com.selmerio.yanxi.aidl.IMusicListener;
import com.selmerio.yanxi.aidl.IMusicUpdateListener;

// Binder of view.service.MusicPlayerService: plays one url at a time and reports to its listeners.
interface IMusicPlayer {
    void play(String url);
    String getUrl();
    void replay(String url, int position);
    void stop();
    boolean resume();
    void pause();
    void release();
    void seekTo(int position);
    boolean isPlaying();
    int getDuration();
    int getCurrentPosition();
    void registerListener(IMusicListener listener);
    void unregisterListener(IMusicListener listener);
    void registerUpdateListener(IMusicUpdateListener updateListener);
    void unregisterUpdateListener(IMusicUpdateListener updateListener);
}
