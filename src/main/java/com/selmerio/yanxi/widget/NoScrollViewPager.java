/*
 * A ViewPager whose swiping can be switched off with setScanScroll. While it is off, both touch
 * hooks return false without calling ViewPager, so the pager neither intercepts nor handles drags,
 * and touches stay with its children.
 */
package com.selmerio.yanxi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import org.jetbrains.annotations.NotNull;

public final class NoScrollViewPager extends ViewPager {
    /**
     * Swiping is enabled until setScanScroll(false) is called.
     */
    private boolean scrollEnabled = true;

    public NoScrollViewPager(@NotNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NotNull Context context, @NotNull AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScanScroll(final boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(@NotNull MotionEvent ev) {
        return this.scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NotNull MotionEvent ev) {
        return this.scrollEnabled && super.onTouchEvent(ev);
    }

}
