package com.selmerio.yanxi.entity.transfer;

/**
 * Has no equals override, so two events with the same time are unequal.
 */
public final class PlaySongEvent2 {
    private long time;

    public final long getTime() {
        return this.time;
    }

    public PlaySongEvent2(long time) {
        this.time = time;
    }
}
