// Stand-in for SmartRefreshLayout 1.1: pull the content down past the header's height and release to refresh; the header moves
// with the content and gets the RefreshHeader callbacks. No pull-up load-more: the app turns it off everywhere.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {
    private RefreshHeader mHeader;
    private OnRefreshListener mRefreshListener;
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true, mDragging, mInitialized;
    private float mDownY, mStartY;
    private int mSpinner;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++)
            if (getChildAt(i) instanceof RefreshHeader) mHeader = (RefreshHeader) getChildAt(i);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++)
            if (mHeader == null || getChildAt(i) != mHeader.getView()) return getChildAt(i);
        return null;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        mInitialized = false;
        View view = header.getView();
        ViewGroup.LayoutParams given = view.getLayoutParams();
        int height = given != null && given.height > 0 ? given.height : (int) (100 * getResources().getDisplayMetrics().density);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        // The argument is ignored and pull-up load-more never exists in this stub, unlike
        // SmartRefreshLayout, which turns it on or off.
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != RefreshState.None || !mEnableRefresh) return false;
        post(() -> {
            if (mState == RefreshState.None) startRefresh();
        });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState != RefreshState.Refreshing) return this;
        int delay = mHeader == null ? 0 : mHeader.onFinish(this, true);
        setState(RefreshState.RefreshFinish);
        postDelayed(() -> animateSpinner(0, () -> setState(RefreshState.None)), Math.max(delay, 0));
        return this;
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getView().getHeight();
    }

    private int maxDrag() {
        return headerHeight() * 5 / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeader != null && !mInitialized && headerHeight() > 0) {
            mInitialized = true;
            mHeader.onInitialized(this, headerHeight(), maxDrag());
        }
        moveSpinner(mSpinner);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || !mEnableRefresh || mHeader == null || (mState != RefreshState.None && !mDragging))
            return super.dispatchTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (!mDragging && e.getY() - mDownY > mTouchSlop && content != null
                        && !canScrollUp(content, e.getX() - content.getLeft(), e.getY() - content.getTop())) {
                    mDragging = true;
                    mStartY = e.getY();
                    MotionEvent cancel = MotionEvent.obtain(e);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (mDragging) {
                    moveSpinner((int) Math.max(0, Math.min((e.getY() - mStartY) / 2, maxDrag())));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) break;
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) startRefresh();
                else animateSpinner(0, () -> setState(RefreshState.None));
                return true;
        }
        return super.dispatchTouchEvent(e);
    }

    private static boolean canScrollUp(View view, float x, float y) {
        if (view.canScrollVertically(-1)) return true;
        if (!(view instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) view;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child instanceof AppBarLayout && child.getTop() < 0) return true;
            float cx = x + group.getScrollX() - child.getLeft(), cy = y + group.getScrollY() - child.getTop();
            if (child.getVisibility() == VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight() && canScrollUp(child, cx, cy))
                return true;
        }
        return false;
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        int height = headerHeight();
        View content = content();
        if (content != null) content.setTranslationY(spinner);
        if (mHeader == null) return;
        mHeader.getView().setTranslationY(spinner - height);
        if (spinner > 0 || mDragging) mHeader.onMoving(mDragging, height == 0 ? 0 : spinner / (float) height, spinner, height, maxDrag());
        if (mDragging) setState(spinner >= height ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
    }

    private void startRefresh() {
        final int height = headerHeight();
        setState(RefreshState.RefreshReleased);
        if (mHeader != null) mHeader.onReleased(this, height, maxDrag());
        animateSpinner(height, () -> {
            setState(RefreshState.Refreshing);
            if (mHeader != null) mHeader.onStartAnimator(this, height, maxDrag());
            if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        });
    }

    private void animateSpinner(int to, final Runnable end) {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofInt(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) end.run();
            }
        });
        mAnimator.start();
    }

    private void setState(RefreshState state) {
        if (state == mState) return;
        RefreshState old = mState;
        mState = state;
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
    }
}
