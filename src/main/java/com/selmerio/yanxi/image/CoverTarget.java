package com.selmerio.yanxi.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.f.a.c_2;

/**
 * Target that never clears the view, so an earlier cover stays visible.
 */
public class CoverTarget extends c_2 {
    public CoverTarget(ImageView view) {
        super(view);
    }

    @Override
    public void d(Drawable drawable) {
        if (null != drawable) {
            super.d(drawable);
        } else {
            // keep the image currently shown when no drawable is given
            super.d(((ImageView) view).getDrawable());
        }
    }

    @Override
    public void e(Drawable drawable) {
        super.e(drawable);
    }

    /**
     * Left empty so clearing the load does not blank the cover.
     */
    @Override
    public void c(Drawable drawable) {
    }


}
