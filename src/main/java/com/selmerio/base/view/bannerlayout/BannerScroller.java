/*
 * A Scroller that replaces the duration of every scroll it starts. Both startScroll overloads
 * ignore any requested duration and use scrollDuration (360 ms), or zero when fixedDuration is
 * set, so the scroll then ends on its first step.
 */
package com.selmerio.base.view.bannerlayout;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import kotlin.jvm.internal.Intrinsics;

public final class BannerScroller extends Scroller {

    private int scrollDuration = 360;
    /**
     * False by default. When true, scrolls jump straight to their end instead of animating.
     */
    private boolean fixedDuration;

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(interpolator, "interpolator");
    }

    public final int getScrollDuration() {
        return this.scrollDuration;
    }

    public final void setFixedDuration(boolean fixedDuration) {
        this.fixedDuration = fixedDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The caller's duration argument is dropped here, so a caller cannot lengthen or shorten a
        // single scroll.
        super.startScroll(startX, startY, dx, dy, this.fixedDuration ? 0 : this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.fixedDuration ? 0 : this.scrollDuration);
    }
}
