/*
 * Wraps a list of strings as an event value, compared and hashed by the list contents in order.
 */
package com.selmerio.yanxi.entity.transfer;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SongListEvent {
    @NotNull
    private ArrayList<String> imageList;

    @NotNull
    public final ArrayList<String> getImageList() {
        // Returns the stored list itself, so changes made through it alter this event's equals and
        // hashCode.
        return this.imageList;
    }

    public SongListEvent(@NotNull ArrayList<String> imageList) {
        super();
        this.imageList = imageList;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof SongListEvent) {
                SongListEvent event = (SongListEvent)other;
                // ArrayList equality checks element by element in order, so ["a","b"] and
                // ["b","a"] make unequal events.
                if (Intrinsics.areEqual(this.imageList, event.imageList)) {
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
        ArrayList<String> list = this.imageList;
        return list != null ? list.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "ImageSelectTO(imageList=" + this.imageList + ")";
    }
}
