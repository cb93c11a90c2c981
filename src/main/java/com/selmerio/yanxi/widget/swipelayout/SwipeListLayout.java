/*
 * Frame layout that slides its front child left, by dragging, to reveal a menu child sitting
 * behind it on the right, using ViewDragHelper. Touches pass through dispatchTouchEvent, which
 * tells the parent whether it may intercept, then into the drag helper. The helper's callback
 * clamps the drag, moves the menu in step and, on release, calls open or close. Open and close
 * either start a settle animation driven by computeScroll or lay out the children at once, and
 * report status changes to an optional listener. Children are read once inflated and measured in
 * onSizeChanged, so both must exist before layout.
 */
package com.selmerio.yanxi.widget.swipelayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v4.widget.ViewDragHelper.Callback;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SwipeListLayout
        extends FrameLayout {

    public enum SwipeStatus {
        Open, Close;
    }

    private View menuView;
    private View itemView;
    private int menuWidth;
    private int menuHeight;
    private int itemWidth;
    private int itemHeight;
    private SwipeStatus status = SwipeStatus.Close;
    private boolean smooth = true;
    private OnSwipeStatusListener onSwipeStatusListener;
    /**
     * Drag rules: only the front item may be captured, and the menu is shifted by the same dx so
     * the two stay side by side.
     */
    private Callback callback = new Callback() {
        public boolean tryCaptureView(View view, int p1) {
            return view == itemView;
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the item between -menuWidth and 0; with menuWidth 200, left -250 becomes -200
            // and left 30 becomes 0.
            return child == itemView ? (left <= 0) ? Math.max(left, -menuWidth) : 0 : 0;
        }

        public int getViewHorizontalDragRange(View view) {
            return menuWidth;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (itemView == changedView)
                menuView.offsetLeftAndRight(dx);
            invalidate();
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // A release with no velocity opens only past half the menu (menuWidth 200 needs the
            // item left of -100); any leftward fling opens, and anything else closes.
            if (releasedChild == itemView) {
                if (xvel == 0 && Math.abs(itemView.getLeft()) > menuWidth / 2.0f)
                    open(smooth);
                else if (xvel < 0)
                    open(smooth);
                else
                    close(smooth);
            }
        }
    };
    private SwipeStatus previousStatus = SwipeStatus.Close;
    private final ViewDragHelper mDragHelper;


    public final Callback getCallback$muta_baiduRelease() {
        return this.callback;
    }

    public final void setCallback$muta_baiduRelease(Callback callback) {
        this.callback = callback;
    }

    public final void setStatus(SwipeStatus status, boolean smooth) {
        this.status = status;
        if (status == SwipeStatus.Open) {
            open(smooth);
        } else {
            close(smooth);
        }
    }

    public final void setOnSwipeStatusListener(OnSwipeStatusListener listener) {

        onSwipeStatusListener = listener;
    }

    public final void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    /**
     * Records the prior status so the listener hears onStatusChanged only on a real Close to Open
     * move; smoothSlideViewTo returns true when motion is needed, and the posted invalidate starts
     * computeScroll.
     */
    private final void open(boolean smooth) {
        previousStatus = status;
        status = SwipeStatus.Open;
        if (smooth) {
            if (mDragHelper.smoothSlideViewTo(itemView, -menuWidth, 0)) {
                if (onSwipeStatusListener != null)
                    onSwipeStatusListener.onOpenAnimationStart();
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            layoutByStatus(status);
        }
        if (onSwipeStatusListener != null && previousStatus == SwipeStatus.Close)
            onSwipeStatusListener.onStatusChanged(status);
    }

    private final void close(boolean smooth) {
        previousStatus = status;
        status = SwipeStatus.Close;
        if (smooth) {
            if (mDragHelper.smoothSlideViewTo(itemView, 0, 0)) {
                if (onSwipeStatusListener != null) {
                    Log.i("SlipListLayout", "start close animation");
                    onSwipeStatusListener.onCloseAnimationStart();
                }
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            layoutByStatus(status);
        }
        if (onSwipeStatusListener != null && previousStatus == SwipeStatus.Open) {
            Log.i("SlipListLayout", "close");
            onSwipeStatusListener.onStatusChanged(status);
        }
    }

    /**
     * Places the children directly for a status; with itemWidth 1080 and menuWidth 200, closed
     * puts the menu at 1080..1280 past the right edge, while open puts it at 880..1080 and the
     * item at -200..880.
     */
    private final void layoutByStatus(SwipeStatus s) {
        if (s == SwipeStatus.Close) {
            menuView.layout(itemWidth, 0, itemWidth + menuWidth, itemHeight);
            itemView.layout(0, 0, itemWidth, itemHeight);
        } else {
            menuView.layout(itemWidth - menuWidth, 0, itemWidth, itemHeight);
            itemView.layout(-menuWidth, 0, itemWidth - menuWidth, itemHeight);
        }
    }

    /**
     * Advances the settle animation by one frame and asks for another while the helper reports it
     * is still moving.
     */
    public void computeScroll() {
        super.computeScroll();
        if (mDragHelper.continueSettling(true))
            ViewCompat.postInvalidateOnAnimation(this);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // On cancel the drag is dropped and the event is not taken.
        if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mDragHelper.cancel();
            return false;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent event) {

        mDragHelper.processTouchEvent(event);
        // Always consumes the event so later moves of the same gesture reach the drag helper.
        return true;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order is fixed: index 0 is the menu, and index 1 is the swipeable item drawn on
        // top of it.
        menuView = getChildAt(0);
        itemView = getChildAt(1);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These measured sizes feed the clamp range, the release threshold and the layout
        // positions.
        itemWidth = itemView.getMeasuredWidth();
        itemHeight = itemView.getMeasuredHeight();
        menuWidth = menuView.getMeasuredWidth();
        menuHeight = menuView.getMeasuredHeight();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass places the children in the closed arrangement.
        layoutByStatus(SwipeStatus.Close);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mDragHelper = ViewDragHelper.create(this, callback);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null; the context-only constructor passes 2.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public SwipeListLayout(Context context) {
        this(context, null, 2, null);
    }

    public interface OnSwipeStatusListener {
        public void onOpenAnimationStart();

        public void onCloseAnimationStart();

        public void onStatusChanged(SwipeStatus status);
    }

    public static final SwipeListLayout.Companion Companion = new SwipeListLayout.Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Pixel thresholds used by dispatchTouchEvent to tell horizontal swipes from vertical scrolls.
     */
    private final float minXMove = 12.0F;
    public final float getMinXMove() {
        return this.minXMove;
    }

    private float beginX;
    public final float getBeginX() {
        return this.beginX;
    }
    public final void setBeginX(float beginX) {
        this.beginX = beginX;
    }

    private float endX;
    public final float getEndX() {
        return this.endX;
    }
    public final void setEndX(float endX) {
        this.endX = endX;
    }

    private final float minYMove = 120.0F;
    public final float getMinYMove() {
        return this.minYMove;
    }

    private float beginY;
    public final float getBeginY() {
        return this.beginY;
    }
    public final void setBeginY(float beginY) {
        this.beginY = beginY;
    }

    private float endY;
    public final float getEndY() {
        return this.endY;
    }
    public final void setEndY(float endY) {
        this.endY = endY;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Action 0 is ACTION_DOWN, which stores the start point; action 2 is ACTION_MOVE, which
        // compares the current point against it before normal dispatch.
        switch (ev.getAction()) {
            case 0:
                beginX = ev.getX();
                beginY = ev.getY();
                break;
            case 2:
                endX = ev.getX();
                endY = ev.getY();
                // A leftward move over 12 px with under 120 px of vertical change stops the parent
                // from intercepting; for example, start 300 and now 280 with dy 50 gives 20 > 12,
                // so the row keeps the gesture. A rightward move on a closed row, or a mostly
                // vertical move, lets the parent intercept, and everything else stays with the
                // row.
                if ((beginX - endX) > minXMove && Math.abs(beginY - endY) < minYMove) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else if ((endX - beginX) > minXMove && status == SwipeStatus.Close) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else if (Math.abs(beginX - endX) < minXMove && Math.abs(beginY - endY) > minYMove) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;

        }
        return super.dispatchTouchEvent(ev);
    }
}
