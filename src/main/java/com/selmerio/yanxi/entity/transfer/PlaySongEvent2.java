package com.selmerio.yanxi.entity.transfer;

/**
 * Has no equals override, so two events with the same songId are unequal.
 */
public final class PlaySongEvent2 {
    private long songId;

    public final long getSongId() {
        return this.songId;
    }

    public PlaySongEvent2(long songId) {
        this.songId = songId;
    }
}
