package com.selmerio.yanxi.aidl;

// Progress ticks of the playing url.
interface IMusicUpdateListener {
    void onUpdate(int duration, int currentPosition, String url);
}
