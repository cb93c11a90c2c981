package com.selmerio.yanxi.entity.transfer;

/**
 * Carries no data, so receivers can react only to its type.
 */
public final class PlayModeChangeEvent {
    public PlayModeChangeEvent() {
        super();
    }
}
