/*
 * Wraps one string as an event value. It has no getter and is reachable only through equals,
 * hashCode and toString.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SongNameEvent {
    @NotNull
    private String image;

    public SongNameEvent( String image) {
        super();
        this.image = image;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SongNameEvent) {
                SongNameEvent event = (SongNameEvent)other;
                // Comparison is by string content, and areEqual treats two nulls as equal. The
                // constructor parameter is unannotated, so null can arrive, and hashCode then
                // returns 0.
                if (Intrinsics.areEqual(this.image, event.image)) {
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
        String image = this.image;
        return image != null ? image.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "ImageCropTO(image=" + this.image + ")";
    }
}
