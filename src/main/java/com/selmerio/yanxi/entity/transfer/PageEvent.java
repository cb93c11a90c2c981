/*
 * Wraps one PageEventType as an event value, compared and hashed by that value alone.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageEvent {


    public enum PageEventType {
        uploadShow,
        uploadHide,
        pageList,
        pageSearch
    }


    @NotNull
    private PageEventType view;

    @NotNull
    public final PageEventType getView() {
        return this.view;
    }

    public PageEvent( PageEventType view) {
        super();
        this.view = view;
    }


    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        } else {
            // Enum constants are singletons, so areEqual here comes down to reference identity; it
            // also treats two null views as equal.
            if (obj instanceof PageEvent) {
                PageEvent event = (PageEvent)obj;
                if (Intrinsics.areEqual(this.view, event.view)) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        PageEventType view = this.view;
        // An enum's hashCode is its identity hash, which stays stable within one process but
        // changes between runs. The constructor parameter is unannotated, so a null view can
        // arrive, and it hashes to 0.
        return view != null ? view.hashCode() : 0;
    }

    @NotNull
    @Override
    public String toString() {
        return "SongMakeSelectViewTO(view=" + this.view + ")";
    }
}
