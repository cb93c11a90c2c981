/*
 * Glide target that shows a loaded drawable in an ImageView and then calls ImageStyler.apply on
 * that view with the width and color stored at construction. When a load starts with no
 * placeholder, it keeps the drawable already shown.
 */
package com.selmerio.yanxi.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class BlurTarget extends DrawableImageViewTarget {

    private int width;
    private int color;

    public BlurTarget(ImageView view, int width, int color) {
        super(view);
        this.width = width;
        this.color = color;
    }

    /**
     * Left empty so a cleared request leaves the current image on screen instead of blanking the
     * view.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadStarted(@Nullable Drawable drawable) {
        if (null != drawable) {
            super.onLoadStarted(drawable);
        } else {
            super.onLoadStarted(view.getDrawable());
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
    }

    @Override
    public void onResourceReady(Drawable resource, @Nullable Transition<? super Drawable> glideAnimation) {
        super.onResourceReady(resource, glideAnimation);
        // Runs after super has set the new drawable, so the styler works on the view with the
        // loaded image in place.
        ImageStyler.apply(view.getContext(), view, width, color);
    }
}
