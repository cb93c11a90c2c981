/*
 * Carries one int value as an event, with both equality and hash taken directly from that value.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ScoreChangedEvent {
    private int value;

    public final int getValue() {
        return this.value;
    }

    public ScoreChangedEvent( int value) {
        super();
        this.value = value;
    }

    // Kotlin default-arguments constructor
    public ScoreChangedEvent(int value, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 replaces value with 0, so the no-arg constructor, which passes mask 1, starts
        // at 0.
        this((mask & 1) != 0 ? 0 : value);
    }

    public ScoreChangedEvent() {
        this(0, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof ScoreChangedEvent) {
                ScoreChangedEvent event = (ScoreChangedEvent)other;
                if (this.value == event.value) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash is the value itself, so 5 hashes to 5 and -3 to -3, and equal values always
        // give equal hashes.
        return this.value;
    }

    @NotNull
    @Override
    public String toString() {
        return "Live2dValueTO(value=" + this.value + ")";
    }
}
