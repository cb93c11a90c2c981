/*
 * Wraps a Gson JsonArray dialog as an event value, compared and hashed by the array's elements.
 */
package com.selmerio.yanxi.entity.transfer;

import com.google.gson.JsonArray;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SayEventMessage {
    @NotNull
    private JsonArray dialog;

    @NotNull
    public final JsonArray getDialog() {
        // Returns the stored array itself, so elements a receiver adds change this event's equals
        // and hashCode results.
        return this.dialog;
    }

    public SayEventMessage(@NotNull JsonArray dialog) {
        super();
        this.dialog = dialog;
    }

    // Kotlin default-arguments constructor
    public SayEventMessage(JsonArray dialog, int mask, DefaultConstructorMarker marker) {
        // Mask bit 1 substitutes a new empty JsonArray on each call, so the no-arg constructor
        // never leaves dialog null and no two default events share an array.
        this((mask & 1) != 0 ? new JsonArray() : dialog);
    }

    public SayEventMessage() {
        this((JsonArray) null, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SayEventMessage) {
                SayEventMessage event = (SayEventMessage)other;
                // JsonArray equality compares elements in order, so events built from two
                // different arrays with the same elements are equal.
                if (Intrinsics.areEqual(this.dialog, event.dialog)) {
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
        JsonArray dialog = this.dialog;
        return dialog != null ? dialog.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "Live2dDialogTO(dialog=" + this.dialog + ")";
    }
}
