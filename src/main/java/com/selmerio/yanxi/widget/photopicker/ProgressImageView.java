/*
 * Paints a translucent pie wedge over the image to show progress. setStartAngle takes a fraction,
 * and onDraw fills the part of the circle not yet reached, on bounds twice the view's size so the
 * wedge covers every corner.
 */
package com.selmerio.yanxi.widget.photopicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selmerio.yanxi.R;

public final class ProgressImageView extends ImageView {
      public ProgressImageView(Context context) {
            super(context);
            init();
      }

      public ProgressImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
      }

      public ProgressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
      }

      private final void init() {
            paint.setColor(ContextCompat.getColor(getContext(), R.color.translucent_black_90));
            paint.setTextSize(5.0f);
      }

      public final void setProgressBgColor(int i) {
            paint.setColor(ContextCompat.getColor(getContext(), i));
      }

      @Override
      protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The bounds run from minus half to 1.5 times each side, centered on the view, so the
            // arc's rim lies outside the corners.
            arcBounds.top = -(float) (getHeight() * 0.5);
            arcBounds.bottom = (float) (getHeight() * 1.5);
            arcBounds.left = -(float) (getWidth() * 0.5);
            arcBounds.right = (float) (getWidth() * 1.5);
            canvas.drawArc(arcBounds, startAngle, sweepAngle, useCenter, paint);
      }

      public final void setStartAngle(float f) {
            // Angles run clockwise from 3 o'clock, so f 0.25 gives start 0 and sweep 270, which
            // leaves the quarter from 12 to 3 o'clock clear and covers the rest; f 0 covers
            // everything and f 1 covers nothing.
            startAngle = (360 * f) - 90;
            sweepAngle = 360 - (360 * f);
            invalidate();
      }

      private RectF arcBounds = new RectF();
      private Paint paint = new Paint();
      private float startAngle = -90.0f;
      private float sweepAngle = 360.0f;
      /**
       * Including the center makes the arc a filled wedge rather than a band.
       */
      private boolean useCenter = true;
}
