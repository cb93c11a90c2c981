/*
 * Lays child 0 out at full height and child 1 directly below it, then slides both up together by a
 * clamped offset through translationY instead of laying them out again. Touch interception starts
 * a drag only past the touch slop and only in the allowed direction; onTouchEvent follows the
 * finger, and on release animateTo settles at 0 or the maximum. The listener gets every offset
 * change and each change between open and closed.
 */
package com.selmerio.yanxi.widget.scrollviewcontainer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two stacked pages: the first fills the container, the second waits below it. Dragging up past
 * the end of the first page pulls the second one up (open); dragging it down closes it again.
 */
public class ScrollViewContainer extends ViewGroup {
    /**
     * Height for child 1; 0 or less means it takes the container's full height.
     */
    public int mViewHeight;
    private ScrollStateListener listener;
    private boolean canPullDown = true, open;
    private float offset, downY, lastY;
    private boolean dragging;
    private final int touchSlop;
    private ValueAnimator animator;

    public interface ScrollStateListener {
        void onScroll(float translationY, float maxTranslationY);

        void onPullToggle(boolean isOpen);
    }

    public ScrollViewContainer(Context context) {
        this(context, null);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setUpAndDownChangeListenner(ScrollStateListener listener) {
        this.listener = listener;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public int getmViewHeight() {
        return mViewHeight;
    }

    public void setmViewHeight(int height) {
        mViewHeight = height;
        requestLayout();
    }

    public void open() {
        animateTo(maxOffset());
    }

    public void close() {
        animateTo(0);
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private float maxOffset() {
        View panel = panel();
        // The panel can rise at most one container height: with height 1000, a 600 panel gives 600
        // and a 1200 panel gives 1000.
        return panel == null ? 0 : Math.min(getHeight(), panel.getMeasuredHeight());
    }

    private void setOffset(float value) {
        offset = Math.max(0, Math.min(maxOffset(), value));
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(-offset);
        // Reports the panel's top edge inside the container and its lowest possible value: height
        // 1000, panel 600 and offset 300 give 700 and 400.
        if (listener != null) listener.onScroll(getHeight() - offset, getHeight() - maxOffset());
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target).setDuration(250);
        animator.addUpdateListener(a -> setOffset((Float) a.getAnimatedValue()));
        animator.start();
        // open flips as soon as the animation starts, not when it ends; with no panel, open()
        // animates to 0 and counts as closed.
        boolean nowOpen = target > 0;
        if (nowOpen != open) {
            open = nowOpen;
            if (listener != null) listener.onPullToggle(open);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Only index 1 uses mViewHeight; every other child is exactly the container's size.
            int h = i == 1 && mViewHeight > 0 ? mViewHeight : height;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(0, top, r - l, top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            downY = lastY = e.getY();
            dragging = false;
        } else if (e.getAction() == MotionEvent.ACTION_MOVE && panel() != null) {
            float dy = e.getY() - downY;
            // An upward drag opens the panel only when child 0 cannot scroll further down, so its
            // own scrolling ends before the panel is pulled.
            boolean up = dy < -touchSlop && !open && !getChildAt(0).canScrollVertically(1);
            boolean down = dy > touchSlop && open && canPullDown;
            dragging = up || down;
            lastY = e.getY();
        }
        // Once true, later events go to onTouchEvent; the ACTION_DOWN case resets it for each new
        // gesture.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving up lowers y, so the offset grows and the pages rise; setOffset
                // clamps the result.
                setOffset(offset - (e.getY() - lastY));
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Thresholds sit 20% from either end: with a maximum of 600, a closed page
                // released above 120 opens and an open one released below 480 closes.
                if (open ? offset < maxOffset() * 0.8f : offset > maxOffset() * 0.2f) animateTo(open ? 0 : maxOffset());
                else animateTo(open ? maxOffset() : 0);
                break;
        }
        return true;
    }
}
