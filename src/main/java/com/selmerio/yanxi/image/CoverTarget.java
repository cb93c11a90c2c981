/*
 * Glide target for an ImageView that keeps the image already on screen when a load starts without
 * a placeholder and when its request is cleared. Failures go to Glide's default handling.
 */
package com.selmerio.yanxi.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

public class CoverTarget extends DrawableImageViewTarget {
    public CoverTarget(ImageView view) {
        super(view);
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        if (null != drawable) {
            super.onLoadStarted(drawable);
        } else {
            // keep the image currently shown when no drawable is given
            super.onLoadStarted(view.getDrawable());
        }
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        super.onLoadFailed(drawable);
    }

    /**
     * Empty body, so clearing the request leaves the current image in place.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }


}
