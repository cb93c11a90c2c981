/*
 * Lays items out on a horizontal ring whose rotation is the single angle field: turnTo places
 * every item from that angle and works out which one faces front. setRecollectBeanList builds the
 * items, and start applies the configured offset. Touch handling turns the ring while dragging and
 * snaps it to a multiple of the item step on release. The listener hears about front changes from
 * turnTo, selections on release, and taps from each item.
 */
package com.selmerio.yanxi.widget.carrousellayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.selmerio.yanxi.widget.rotationview.RecollectBean;
import com.selmerio.yanxi.widget.rotationview.RotationViewItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of pictures on a ring: dragging sideways turns it, letting go snaps the nearest picture to
 * the front, and a tap on a picture reports its position.
 */
public class CarrouselLayout extends FrameLayout {
    private final List<RotationViewItem> items = new ArrayList<>();
    private CarrouselListener listener;
    /**
     * angle is the current ring rotation in degrees; downX and downAngle hold where the current
     * drag began.
     */
    private float angle, startOffset, downX, downAngle;
    /**
     * Index of the front item last reported, or -1 when none has been, so the next turnTo always
     * reports.
     */
    private int current = -1;

    public CarrouselLayout(Context context) {
        super(context);
    }

    public CarrouselLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecollerOnTouchEvent(CarrouselListener listener) {
        this.listener = listener;
    }

    public void setRecollectBeanList(List<RecollectBean> beans) {
        // The old views are removed so the ring holds only the new list; angle and current stay as
        // they were.
        removeAllViews();
        items.clear();
        for (int i = 0; i < beans.size(); i++) {
            RecollectBean bean = beans.get(i);
            RotationViewItem item = new RotationViewItem(getContext());
            item.setShowId(bean.getShowId());
            if (bean.getPicturl() != null) item.setPicturl(bean.getPicturl());
            if (bean.getPcondition() != null) item.setPcondition(bean.getPcondition());
            // Each click reports the item's index in beans, copied into a final local for the
            // lambda.
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) listener.onItemClick(v, position);
            });
            items.add(item);
            addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** Turns the ring by this many degrees when start() runs. */
    public void setStartOffset(int degrees) {
        startOffset = degrees;
    }

    public void start() {
        // Clearing current makes start report the front item even if it has not changed.
        current = -1;
        turnTo(startOffset);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Horizontal offsets scale with the width, so they are recomputed when the width changes.
        turnTo(angle);
    }

    private float step() {
        // Degrees between neighbours, for example 90 for four items; the max keeps an empty list
        // at 360 rather than dividing by zero.
        return 360f / Math.max(items.size(), 1);
    }

    private void turnTo(float degrees) {
        angle = degrees;
        for (int i = 0; i < items.size(); i++) {
            double a = Math.toRadians(angle + i * step());
            // depth is 1 for the item at 0 degrees (front) and 0 at 180 degrees (back). With four
            // items at angle 0, item 1 sits at 90 degrees: offset width / 3 to the right, depth
            // 0.5, scale 0.75 and alpha 0.65.
            float depth = (float) (1 + Math.cos(a)) / 2;
            RotationViewItem item = items.get(i);
            item.setTranslationX((float) Math.sin(a) * getWidth() / 3);
            item.setScaleX(0.5f + depth / 2);
            item.setScaleY(0.5f + depth / 2);
            item.setAlpha(0.3f + depth * 0.7f);
            // Z follows depth, so front items draw over the ones behind them.
            ViewCompat.setZ(item, depth);
        }
        // The front index is the negative angle, rounded to whole steps and wrapped into 0..n-1.
        // With four items, angle -100 gives round(1.11) = 1, and angle 100 gives -1, which wraps
        // to 3; item 3 then sits at 370, that is 10 degrees.
        int front = items.isEmpty() ? -1 : (Math.round(-angle / step()) % items.size() + items.size()) % items.size();
        if (front >= 0 && front != current) {
            current = front;
            if (listener != null) listener.onItemScrolled(items.get(front), front);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downAngle = angle;
        }
        // Down is recorded here because onTouchEvent never sees it once the gesture is taken over.
        // Children still get taps; only a horizontal move of more than 16 px takes the gesture for
        // turning.
        return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downAngle = angle;
                // Returning true on down keeps the gesture coming here when it starts outside any
                // item.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag across the full width turns the ring 180 degrees: 540 px on a 1080 px
                // view adds 90.
                turnTo(downAngle + (ev.getX() - downX) * 180 / Math.max(getWidth(), 1));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest multiple of the step, which puts the front item exactly at
                // 0 degrees, then reports that item as selected.
                turnTo(Math.round(angle / step()) * step());
                if (listener != null && current >= 0) listener.onItemSelected(current);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
