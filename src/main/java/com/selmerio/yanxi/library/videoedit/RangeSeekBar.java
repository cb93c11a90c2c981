/*
 * Draws and drives a two-thumb range selector. Values map linearly to x between thumbWidth and
 * width minus thumbWidth; a touch picks the nearer thumb and moves it, and the listener hears the
 * new range. Dragging keeps selectedMax - selectedMin at least minCutTime, while the setters only
 * keep min at or below max. The listener is called on release or cancel, or on every down and move
 * when notifyWhileDragging is set.
 */
package com.selmerio.yanxi.library.videoedit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/** Two thumbs over [absoluteMin, absoluteMax] (ms) that mark a clip at least minCutTime long. */
public class RangeSeekBar extends View {
    public enum Thumb {MIN, MAX}

    public interface RangeSeekBarListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action, boolean isMin, Thumb pressedThumb);
    }

    private final long absoluteMin, absoluteMax;
    /**
     * minCutTime is 0 until setMin_cut_time is called, and it uses the same unit as the range
     * bounds.
     */
    private long selectedMin, selectedMax, minCutTime;
    private boolean notifyWhileDragging;
    private RangeSeekBarListener listener;
    private Thumb pressed;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbWidth;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax) {
        super(context);
        this.absoluteMin = absoluteMin;
        this.absoluteMax = absoluteMax;
        selectedMin = absoluteMin;
        selectedMax = absoluteMax;
        thumbWidth = 12 * context.getResources().getDisplayMetrics().density;
    }

    public long getSelectedMinValue() {
        return selectedMin;
    }

    public void setSelectedMinValue(long value) {
        // Clamped to the range [absoluteMin, selectedMax]; minCutTime is not applied here.
        selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax));
        invalidate();
    }

    public long getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(long value) {
        selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin));
        invalidate();
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(RangeSeekBarListener listener) {
        this.listener = listener;
    }

    private float toX(long value) {
        float span = getWidth() - 2 * thumbWidth;
        // Example: width 300, thumbWidth 12 and range 0 to 10000 map value 5000 to 12 + 276 * 0.5
        // = 150. An empty range puts every value at the left edge.
        return thumbWidth + (absoluteMax == absoluteMin ? 0 : span * (value - absoluteMin) / (absoluteMax - absoluteMin));
    }

    private long toValue(float x) {
        // The span is kept at least 1 so there is no division by zero before layout, and the ratio
        // is clamped so touches outside the track map to its ends.
        float span = Math.max(1, getWidth() - 2 * thumbWidth);
        float ratio = Math.max(0, Math.min(1, (x - thumbWidth) / span));
        return absoluteMin + (long) (ratio * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = toX(selectedMin), right = toX(selectedMax), h = getHeight();
        paint.setColor(0x99000000);
        // Dims the area left of the left thumb and right of the right thumb.
        canvas.drawRect(0, 0, left - thumbWidth, h, paint);
        canvas.drawRect(right + thumbWidth, 0, getWidth(), h, paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(left - thumbWidth, 0, left, h, paint);
        canvas.drawRect(right, 0, right + thumbWidth, h, paint);
        // 4 px bars along the top and bottom frame the selected span.
        canvas.drawRect(left, 0, right, 4, paint);
        canvas.drawRect(left, h - 4, right, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        if (action == MotionEvent.ACTION_DOWN) {
            // Ties go to MIN, so when both thumbs sit on the same spot the left one moves.
            pressed = Math.abs(x - toX(selectedMin)) <= Math.abs(x - toX(selectedMax)) ? Thumb.MIN : Thumb.MAX;
            // Keeps a scrolling parent from taking over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (pressed == null) {
            // Events that arrive with no thumb pressed, such as after a release, are not consumed.
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            long value = toValue(x);
            // Example: with max at 8000 and minCutTime 3000, dragging min to 6000 leaves it at
            // 5000.
            if (pressed == Thumb.MIN) selectedMin = Math.max(absoluteMin, Math.min(value, selectedMax - minCutTime));
            else selectedMax = Math.min(absoluteMax, Math.max(value, selectedMin + minCutTime));
            invalidate();
        }
        boolean done = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        // The action is passed along so a listener can tell a release from an intermediate move.
        if (listener != null && (done || notifyWhileDragging))
            listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, action, pressed == Thumb.MIN, pressed);
        // Cleared after the callback, so the listener still sees which thumb was released.
        if (done) pressed = null;
        return true;
    }
}
