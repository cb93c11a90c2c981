/*
 * Event value holding an optional id, a long pk, an optional url and a play flag, with equals and
 * hashCode using all four. id has no getter, so it affects only equality, hashing and toString,
 * and setPlay is the only mutator.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlayEvent {
    @Nullable
    private Integer id;
    private long pk;
    @Nullable
    private String url;
    private boolean isPlay;

    public PlayEvent(@Nullable Integer id, long pk, @Nullable String url, boolean isPlay) {
        this.id = id;
        this.pk = pk;
        this.url = url;
        this.isPlay = isPlay;
    }

    // Kotlin default-arguments constructor
    public PlayEvent(Integer id, long pk, String url, boolean isPlay, int mask, DefaultConstructorMarker marker) {
        // Mask bits 1, 2, 4 and 8 default id, pk, url and isPlay to null, 0, null and false. The
        // no-arg constructor passes 15 to default all four.
        this((mask & 1) != 0 ? (Integer) null : id, (mask & 2) != 0 ? 0L : pk, (mask & 4) != 0 ? (String) null : url,
                (mask & 8) != 0 ? false : isPlay);
    }

    public final long getPk() {
        return this.pk;
    }

    @Nullable
    public final String getUrl() {
        return this.url;
    }

    public final boolean isPlay() {
        return this.isPlay;
    }

    /**
     * isPlay takes part in equals and hashCode, so changing it on an event already used as a hash
     * key or set element leaves that entry unfindable.
     */
    public final void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    public PlayEvent() {
        this((Integer)null, 0L, (String)null, false, 15, (DefaultConstructorMarker)null);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof PlayEvent) {
                PlayEvent event = (PlayEvent)other;
                if (Intrinsics.areEqual(this.id, event.id) && this.pk == event.pk && Intrinsics.areEqual(this.url, event.url) && this.isPlay == event.isPlay) {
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
        Integer id = this.id;
        int result = (id != null ? id.hashCode() : 0) * 31;
        long pk = this.pk;
        String url = this.url;
        // The long is folded to an int by XOR of its high and low 32 bits, then chained with the
        // url hash using multiplier 31. For example, id null, pk 0, url null and isPlay true give
        // 0 at each step, then 0 + 1 = 1.
        result = ((result + (int)(pk ^ pk >>> 32)) * 31 + (url != null ? url.hashCode() : 0)) * 31;
        byte playBit = (byte)(this.isPlay ? 1 : 0);
        return playBit + result;
    }

    @NotNull
    @Override
    public String toString() {
        return "SongMakeSelectPlayTO(id=" + this.id + ", pk=" + this.pk + ", url=" + this.url + ", isPlay=" + this.isPlay + ")";
    }
}
