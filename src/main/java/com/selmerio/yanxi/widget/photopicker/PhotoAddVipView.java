/*
 * Draws an image with an optional filled circle behind it and a small overlay bitmap in the
 * bottom-right corner. loadImage stores a background color and starts a Glide load of the overlay
 * from a url; the result lands in the bitmap field and triggers a redraw. onDraw records the
 * width, paints the circle unless the color equals the default of -1, then scales the overlay to
 * 63, 41 or 33 pixels square according to the view's width in dp, and draws it flush with the
 * bottom-right edge.
 */
package com.selmerio.yanxi.widget.photopicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PhotoAddVipView extends ImageView {

      /**
       * -1 means no background color, and onDraw skips the circle while color holds it.
       */
      private static int defaultColor = -1;

      public static final Companion Companion = new Companion(null);
      private int viewWidth = -1;

      private Bitmap bitmap;
      private int color = defaultColor;

      private final Paint paint = new Paint();

      /**
       * Counts loadImage calls so that a late Glide result from an older call can be recognized
       * and dropped.
       */
      private int loadRequest;

      public final Bitmap getBitmap() {
            return bitmap;
      }

      public final void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
      }

      public PhotoAddVipView(Context context) {
            super(context);
            init();
      }

      public PhotoAddVipView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
      }

      public PhotoAddVipView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
      }

      public final int getViewWidth() {
            return viewWidth;
      }

      public final void setViewWidth(int i) {
            this.viewWidth = i;
      }

      private final void init() {
      }

      @Override
      protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            viewWidth = getWidth();
            // The circle is fitted to the width only, centered at (w/2, w/2) with radius w/2.
            if (color != PhotoAddVipView.Companion.getDefaultColor()) {
                  paint.setColor(color);
                  canvas.drawCircle((float) (getWidth() / 2), (float) (getWidth() / 2), (float) (getWidth() / 2), paint);
            }
            if (this.bitmap != null) {
                  int i = this.viewWidth;
                  BannerLayoutHelper.DensityConverter densityConverter = BannerLayoutHelper.DEFAULT;
                  Context context = getContext();
                  // A width of 50 dp or more gives a 63 px square, 30 dp or less gives 33 px, and
                  // anything between gives 41 px; for example, a 40 dp view gets 41 px.
                  if (i >= densityConverter.dpToPx(context, 50.0f)) {
                        Bitmap bitmap = this.bitmap;
                        // The scaled copy replaces the field and is the bitmap drawn below.
                        this.bitmap = scaleBitmap(bitmap, 63, 63);
                  } else if (this.viewWidth <= BannerLayoutHelper.DEFAULT.dpToPx(context = getContext(), 30.0f)) {
                        Bitmap bitmap = this.bitmap;
                        this.bitmap = scaleBitmap(bitmap, 33, 33);
                  } else {
                        Bitmap bitmap = this.bitmap;
                        this.bitmap = scaleBitmap(bitmap, 41, 41);
                  }
                  // These offsets put the bitmap's bottom-right corner on the view's bottom-right
                  // corner.
                  float left = (float) (getWidth() - this.bitmap.getWidth());
                  int top = getHeight() - this.bitmap.getHeight();
                  canvas.drawBitmap(bitmap, left, (float) top, null);
            }
      }

      public final void loadImage(int i, String url, int color) {
            // The counter is incremented even for an empty url, so any load still in flight is
            // discarded when it arrives.
            final int request = ++loadRequest;
            // A null or empty url clears the overlay instead of loading one.
            if ("".equals(url) || url == null) {
                  bitmap = (Bitmap) null;
            } else {
                  Glide.with(getContext()).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                              if (request != loadRequest) {
                                    return;
                              }
                              setBitmap(bitmap);
                              PhotoAddVipView.this.invalidate();
                        }
                  });
            }

            // The color applies at once while the bitmap arrives later, so the circle can be drawn
            // before the overlay appears.
            this.color = color;
            invalidate();
      }

      /**
       * Default-argument entry point: bit 4 of the mask means the color was omitted, and the
       * default -1 is used instead.
       */
      public static void loadImage$default(PhotoAddVipView photoAddVipView, int i, String str, int i2, int i3, Object obj) {
            if ((i3 & 4) != 0) {
                  Companion companion = PhotoAddVipView.Companion;
                  i2 = companion.getDefaultColor();
            }
            photoAddVipView.loadImage(i, str, i2);
      }

      private final Bitmap scaleBitmap(Bitmap bitmap, int desWidth, int desHeight) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Matrix matrix = new Matrix();
            // The scale factors stretch to exactly desWidth by desHeight, without keeping the
            // aspect ratio; for example, a 126x126 source scaled to 63x63 gets 0.5 on both axes.
            matrix.postScale(((float) desWidth) / width, ((float) desHeight) / height);
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            return createBitmap;
      }

      public static int defaultColor() { return defaultColor; }

      /**
       * Gives callers static access to the default color.
       */
      public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                  this();
            }

            public final int getDefaultColor() {
                  return PhotoAddVipView.defaultColor;
            }
      }
}
