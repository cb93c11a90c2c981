package com.selmerio.yanxi.entity.transfer;

/**
 * Has no equals override, so two events with the same itemId are still unequal.
 */
public final class PlaySongEvent {
    private long itemId;

    public final long getItemId() {
        return this.itemId;
    }

    public PlaySongEvent(long itemId) {
        this.itemId = itemId;
    }
}
