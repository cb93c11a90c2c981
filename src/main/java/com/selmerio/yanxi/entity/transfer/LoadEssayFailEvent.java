/*
 * Carries one int type code, fixed at construction and read through getType.
 */
package com.selmerio.yanxi.entity.transfer;

public final class LoadEssayFailEvent {
    private int type;

    public final int getType() {
        return this.type;
    }

    public LoadEssayFailEvent(int type) {
        this.type = type;
    }
}
