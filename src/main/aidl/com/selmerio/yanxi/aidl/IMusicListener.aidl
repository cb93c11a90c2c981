package com.selmerio.yanxi.aidl;

// The player's state changes, as MusicPlayerService relays them.
interface IMusicListener {
    void onPrepared();
    void onCompletion();
    void onError(int what, int extra);
    void onStart();
    void onPause();
    void onStop();
}
