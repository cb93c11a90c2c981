/*
 * Carries one int count, read through getInt; instances compare by identity.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PlayCommandEvent {
    private int count;

    public final int getInt() {
        return this.count;
    }

    public PlayCommandEvent( int count) {
        super();
        this.count = count;
    }

    // Kotlin default-arguments constructor
    public PlayCommandEvent(int count, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces count with 0, so the no-arg constructor, which passes mask 1, yields
        // count 0.
        this((mask & 1) != 0 ? 0 : count);
    }

    public PlayCommandEvent() {
        this(0, 1, (DefaultConstructorMarker) null);
    }
}
