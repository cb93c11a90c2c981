/*
 * Holds one boolean flag that is fixed at construction. The no-argument constructor yields false.
 */
package com.selmerio.yanxi.view.community.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ToggleBean {

    private boolean enabled;

    public final boolean isEnabled() {
        return this.enabled;
    }

    public ToggleBean(boolean enabled) {
        this.enabled = enabled;
    }

    // Default-argument constructor: bit 0 of the mask selects the default value
    public ToggleBean(boolean enabled, int mask, DefaultConstructorMarker marker) {
        // Mask 1 forces false whatever enabled holds; mask 0 keeps the passed value.
        this((mask & 1) != 0 ? false : enabled);
    }

    public ToggleBean() {
        // Passes mask 1, so the false argument is replaced by the same default false.
        this(false, 1, (DefaultConstructorMarker) null);
    }
}
