/*
 * Shows one danmaku text as a clickable, centred TextView whose look comes from resources. It is
 * bound to a DanmakuData through setInfo and to its owning DanmakuView through a weak reference.
 * start and resume set the data's state and post an ItemRefresher to the UI thread, pause only
 * sets the state, and stop unbinds the data and hands the view back to the parent for recycling.
 * Releasing a touch while the parent is running resumes the item.
 */
package com.selmerio.yanxi.widget.danmakus;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selmerio.yanxi.R;

import java.lang.ref.WeakReference;

public class DanmakuTextItem extends TextView implements PlayableItem {

    /**
     * Null means the item is unbound; start, stop, resume and pause do nothing while it is null.
     */
    DanmakuData info;
    /**
     * Held weakly so the item does not keep its parent alive; getParentView returns null once the
     * parent is collected.
     */
    WeakReference<View> parentRef;

    /**
     * Eight radii as x/y pairs for the four corners; onMeasure overwrites every entry with half
     * the measured height.
     */
    float[] cornerRadii = new float[]{12, 12, 12, 12, 0, 0, 0, 0};
    RectF padBounds = new RectF(6, 6, 6, 6);
    RoundRectShape bgShape;
    ShapeDrawable bgDrawable;

    float[] cornerRadii_ = new float[]{12, 12, 0, 0, 12, 12, 0, 0};

    public DanmakuTextItem(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        setEnabled(true);
        setClickable(true);
        bgShape = new RoundRectShape(cornerRadii, null, null);
        bgDrawable = new ShapeDrawable(bgShape);
        bgDrawable.getPaint().setColor(getResources().getColor(R.color.danmaku_bg_color));

        setBackgroundResource(R.drawable.danmaku_bg);

        // getDimension already returns pixels scaled for the display, so the size is applied as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        float sp = getResources().getDimension(R.dimen.danmaku_text_size);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, sp);

        setGravity(Gravity.CENTER);

        setTextColor(getResources().getColor(R.color.danmaku_text_color));

        // The int cast drops fractional pixels; the first value pads left and right, the second
        // pads top and bottom.
        int padH = (int) getResources().getDimension(R.dimen.danmaku_padding);
        int padV = (int) getResources().getDimension(R.dimen.danmaku_padding2);
        setPadding(padH, padV, padH, padV);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Integer division: a measured height of 41 gives a radius of 20 for each entry.
        int h = getMeasuredHeight();
        for (int i = 0; i < cornerRadii.length; i++) {
            cornerRadii[i] = h / 2;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the release is handled, and the event still goes to super so the click listener set
        // by the parent fires.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

                // parent is running (state 3)
                if (getParentView() != null && getParentView().getState() == 3) {
                    resume();
                }

                break;
        }

        return super.onTouchEvent(event);
    }

    @Override
    public synchronized DanmakuData getInfo() {
        return info;
    }

    public void setInfo(DanmakuData info) {
        this.info = info;
    }

    /**
     * Casts to DanmakuView; returns null once the weak reference has been cleared.
     */
    public DanmakuView getParentView() {
        return (DanmakuView)parentRef.get();
    }

    public void setParentView(View view) {
        this.parentRef = new WeakReference<View>(view);
    }

    @Override
    public void start() {

        // Marks the data as starting (1) and posts a refresher that carries this view and its
        // data.
        if (getInfo() != null) {
            getInfo().state = 1;
            post(new ItemRefresher(this, getInfo()));
        }
    }

    @Override
    public void stop() {
        if (getInfo() != null) {
            // Unbinding first means a later start or resume does nothing until setInfo binds new
            // data; recycleItem then hides the view and queues it for reuse.
            info = null;
            if (info == null) {
                if (getParentView() != null) {
                    getParentView().recycleItem(this);
                }
            }
        }
    }

    @Override
    public void resume() {

        if (getInfo() != null) {

            DanmakuData data = getInfo();
            // The previous state is kept so that repeated calls do not post extra refreshers:
            // going from 4 to 3 records resumeTime and posts, while going from 3 to 3 does
            // neither.
            int d = data.state;
            data.state = 3;

            if (d != data.state) {
                data.resumeTime = System.currentTimeMillis();
                post(new ItemRefresher(this, getInfo()));
            }

        }
    }

    @Override
    public void pause() {
        if (getInfo() != null) {
            DanmakuData data = getInfo();
            // Only the state changes; no refresher is posted here.
            data.state = 4;
        }
    }

}
