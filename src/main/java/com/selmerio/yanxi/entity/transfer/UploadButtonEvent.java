/*
 * Wraps one UploadEventType, show or hide, as an event value compared and hashed by that constant.
 */
package com.selmerio.yanxi.entity.transfer;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UploadButtonEvent {

    public enum UploadEventType {
        uploadShow,
        uploadHide
    }
        @NotNull
        private UploadEventType view;

        @NotNull
        public final UploadEventType getView() {
            return this.view;
        }

        public UploadButtonEvent( UploadEventType view) {
            super();
            this.view = view;
        }

        @Override
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof UploadButtonEvent) {
                    UploadButtonEvent event = (UploadButtonEvent)other;
                    // Enum constants are unique, so this comparison is identity, and two null
                    // views count as equal.
                    if (Intrinsics.areEqual(this.view, event.view)) {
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
            UploadEventType view = this.view;
            // Enum hashes come from object identity, so equal events hash alike within one process
            // but the values change between runs; a null view maps to 0.
            return view != null ? view.hashCode() : 0;
        }

        @NotNull
        @Override
        public String toString() {
            return "SongMakeChallenge(view=" + this.view + ")";
        }
    }
