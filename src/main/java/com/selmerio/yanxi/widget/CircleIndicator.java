/*
 * Draws a centred row of dots for the pages of a ViewPager and highlights the current page's dot.
 * The pager is attached once through setViewPager, which hooks page selection to a redraw; onDraw
 * reads the page count and the current item straight from the pager each time.
 */
package com.selmerio.yanxi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot filled in.
 */
public class CircleIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until a pager with an adapter is attached.
        if (viewPager == null || viewPager.getAdapter() == null) return;
        int count = viewPager.getAdapter().getCount();
        // Dots have a 4dp radius, with centres 16dp apart.
        float radius = 4 * getResources().getDisplayMetrics().density, gap = radius * 4;
        // First centre, chosen so the row is centred: at density 2 and width 400, five dots give
        // radius 8, gap 32 and x = (400 - 128) / 2 = 136, so the centres run from 136 to 264.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            // The current dot is opaque white; the rest are white at alpha 102 of 255, about 40%.
            paint.setColor(i == viewPager.getCurrentItem() ? Color.WHITE : Color.argb(102, 255, 255, 255));
            canvas.drawCircle(x + gap * i, getHeight() / 2f, radius, paint);
        }
    }
}
