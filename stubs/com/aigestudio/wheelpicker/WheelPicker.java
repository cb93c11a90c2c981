// Stand-in for WheelPicker 1.1 WheelPicker: a vertical wheel of text items that is dragged or flung and settles on one item,
// optionally cyclic, curved (items shrink toward the rim) and atmospheric (items fade toward the rim).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller mScroller;
    private final int mMinFling, mMaxFling;
    private VelocityTracker mTracker;
    private List<?> mData = new ArrayList<>();
    private int mVisibleItemCount = 7, mItemSpace, mSelected;
    private boolean mAtmospheric, mCurved, mCyclic;
    private float mOffset, mLastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemSpace = (int) (12 * density);
        mPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        mMinFling = config.getScaledMinimumFlingVelocity();
        mMaxFling = config.getScaledMaximumFlingVelocity();
    }

    public void setData(List data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        reset();
    }

    public void setSelectedItemPosition(int position) {
        mSelected = Math.max(0, Math.min(position, mData.size() - 1));
        reset();
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = count;
        reset();
    }

    public void setItemSpace(int space) {
        mItemSpace = space;
        reset();
    }

    public void setItemTextSize(int size) {
        mPaint.setTextSize(size);
        reset();
    }

    public void setAtmospheric(boolean atmospheric) {
        mAtmospheric = atmospheric;
        invalidate();
    }

    public void setCurved(boolean curved) {
        mCurved = curved;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        reset();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    /** Called when the wheel settles on a new item. */
    protected void onItemSelected(int position) {
    }

    private void reset() {
        mScroller.forceFinished(true);
        mOffset = mSelected * itemHeight();
        requestLayout();
        invalidate();
    }

    private int itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) (fm.bottom - fm.top) + mItemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float width = 0;
        for (Object item : mData) width = Math.max(width, mPaint.measureText(String.valueOf(item)));
        int w = (int) width + getPaddingLeft() + getPaddingRight(), h = itemHeight() * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = mData.size();
        if (n == 0) return;
        float h = itemHeight(), cx = getWidth() / 2f, cy = getHeight() / 2f, radius = getHeight() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int first = (int) Math.floor(mOffset / h), half = mVisibleItemCount / 2 + 1;
        for (int i = first - half; i <= first + half + 1; i++) {
            if (!mCyclic && (i < 0 || i >= n)) continue;
            float dy = i * h - mOffset, y = cy + dy, scale = 1;
            if (Math.abs(dy) > radius) continue;
            if (mCurved) {
                double angle = dy / radius * Math.PI / 2;
                y = cy + (float) (Math.sin(angle) * radius);
                scale = (float) Math.cos(angle);
            }
            // Colours are fixed here, black at the centre and grey elsewhere, while the library
            // takes them from setSelectedItemTextColor and setItemTextColor.
            mPaint.setColor(Math.abs(dy) < h / 2 ? 0xFF000000 : 0xFF888888);
            if (mAtmospheric) mPaint.setAlpha((int) (255 * Math.max(0.1f, 1 - Math.abs(dy) / radius)));
            canvas.save();
            canvas.scale(1, scale, cx, y);
            canvas.drawText(String.valueOf(mData.get(((i % n) + n) % n)), cx, y - (fm.ascent + fm.descent) / 2, mPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mData.isEmpty()) return false;
        if (mTracker == null) mTracker = VelocityTracker.obtain();
        mTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                mOffset = clamp(mOffset - (e.getY() - mLastY));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracker.computeCurrentVelocity(1000, mMaxFling);
                float velocity = mTracker.getYVelocity();
                mTracker.recycle();
                mTracker = null;
                int start = (int) mOffset;
                if (Math.abs(velocity) > mMinFling) {
                    int bound = mCyclic ? 1 << 28 : (mData.size() - 1) * itemHeight();
                    mScroller.fling(0, start, 0, (int) -velocity, 0, 0, mCyclic ? -bound : 0, bound);
                    mScroller.setFinalY(snap(mScroller.getFinalY()));
                } else {
                    mScroller.startScroll(0, start, 0, snap(start) - start, 200);
                }
                invalidate();
                break;
        }
        mLastY = e.getY();
        return true;
    }

    private float clamp(float offset) {
        return mCyclic ? offset : Math.max(0, Math.min(offset, (mData.size() - 1) * itemHeight()));
    }

    private int snap(float offset) {
        return (int) clamp(Math.round(offset / itemHeight()) * itemHeight());
    }

    @Override
    public void computeScroll() {
        if (!mScroller.computeScrollOffset()) return;
        mOffset = mScroller.getCurrY();
        invalidate();
        if (!mScroller.isFinished()) return;
        int n = mData.size(), index = ((Math.round(mOffset / itemHeight()) % n) + n) % n;
        mOffset = index * itemHeight();
        if (index != mSelected) {
            mSelected = index;
            onItemSelected(index);
        }
    }
}
