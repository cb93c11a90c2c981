/*
 * Replaces an ImageView's current drawable with a blurred, optionally tinted copy. The drawable is
 * rendered into a new ARGB bitmap at its intrinsic size, blurred, overlaid with the color, and set
 * back on the view.
 */
package com.selmerio.yanxi.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.selmerio.yanxi.util.BitmapBlur;

/**
 * Blurs what an ImageView shows by radius (stack blur, so it runs anywhere) and lays color over
 * it; a color of 0 leaves the blurred image as it is.
 */
final class ImageStyler {
    private ImageStyler() {
    }

    static void apply(Context context, ImageView view, int radius, int color) {
        Drawable drawable = view.getDrawable();
        // A missing drawable, or one without an intrinsic size such as a plain color, leaves the
        // view untouched, since a bitmap can't be created at zero or negative size.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        Bitmap blurred = BitmapBlur.stackBlur(bitmap, radius, true);
        if (color != 0) {
            // SRC_OVER blends the color on top by its alpha, so a half-transparent color tints the
            // image and keeps the blur visible.
            new Canvas(blurred).drawColor(color, PorterDuff.Mode.SRC_OVER);
        }
        view.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
    }
}
