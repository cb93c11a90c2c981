/*
 * Carries enabled and visible flags as an event. Because equals is not overridden, instances
 * compare by identity.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LoginStateEvent {
    private boolean enabled;
    private boolean visible;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    public LoginStateEvent(boolean enabled, boolean visible) {
        super();
        this.enabled = enabled;
        this.visible = visible;
    }

    // Kotlin default-arguments constructor
    public LoginStateEvent(boolean enabled, boolean visible, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 defaults enabled to false, and mask bit 2 defaults visible to false.
        this((mask & 1) != 0 ? false : enabled, (mask & 2) != 0 ? false : visible);
    }

    public LoginStateEvent() {
        // Mask 3 sets both bits, so both flags start false.
        this(false, false, 3, (DefaultConstructorMarker) null);
    }
}
