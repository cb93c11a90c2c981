package com.selmerio.yanxi.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.f.a.c_2;
import com.bumptech.glide.f.b.d_2;

/**
 * Keeps width and color only to pass them to ImageStyler once a load finishes.
 */
public class BlurTarget extends c_2 {

    private int width;
    private int color;

    public BlurTarget(ImageView view, int width, int color) {
        super(view);
        this.width = width;
        this.color = color;
    }

    @Override
    public void c(@Nullable Drawable drawable) {
    }

    @Override
    public void d(@Nullable Drawable drawable) {
        if (null != drawable) {
            super.d(drawable);
        } else {
            // A null drawable keeps whatever the view already shows instead of clearing it.
            super.d(((ImageView) view).getDrawable());
        }
    }

    @Override
    public void e(@Nullable Drawable drawable) {
        super.e(drawable);
    }

    @Override
    public void a(Drawable resource, @Nullable d_2<? super Drawable> glideAnimation) {
        super.a(resource, glideAnimation);
        // Styling runs after the parent has set the resource, so it acts on the new image.
        ImageStyler.apply(((ImageView) view).getContext(), ((ImageView) view), width, color);
    }
}
