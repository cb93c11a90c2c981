/*
 * Carries two flags as an event value. The fields have no setters, so an instance keeps its
 * constructor values, and equals and hashCode both compare the two flags.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.annotations.NotNull;

public final class CloseSongEdit {
    private boolean closeMakePush;
    private boolean closeAndDelete;

    public CloseSongEdit(boolean closeMakePush, boolean closeAndDelete) {
        this.closeMakePush = closeMakePush;
        this.closeAndDelete = closeAndDelete;
    }

    // Kotlin default-arguments constructor
    public CloseSongEdit(boolean closeMakePush, boolean closeAndDelete, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces closeAndDelete with false. closeMakePush has no default bit and is
        // always taken as passed.
        this(closeMakePush, (mask & 2) != 0 ? false : closeAndDelete);
    }

    public final boolean isCloseMakePush() {
        return this.closeMakePush;
    }

    public final boolean isCloseAndDelete() {
        return this.closeAndDelete;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CloseSongEdit) {
                CloseSongEdit event = (CloseSongEdit) other;
                if (this.closeMakePush == event.closeMakePush && this.closeAndDelete == event.closeAndDelete) {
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
        // The hash is 31 times the first flag plus the second, so the four flag pairs give 0, 1,
        // 31 and 32. For example, (true, false) gives 31 and (false, true) gives 1, which keeps
        // the hash consistent with equals.
        byte makePushBit = (byte) (this.closeMakePush ? 1 : 0);
        int result = makePushBit * 31;
        result += (byte) (this.closeAndDelete ? 1 : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "CloseSongEdit(isCloseMakePush=" + this.closeMakePush + ", isCloseAndDelete=" + this.closeAndDelete + ")";
    }
}
