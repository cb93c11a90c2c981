/*
 * Plain ImageView subclass adding only the code and XML constructors, so it draws exactly as an
 * ImageView does.
 */
package com.selmerio.yanxi.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Full-screen image of the big-image screen. */
public class EasePhotoView extends ImageView {
    public EasePhotoView(Context context) {
        super(context);
    }

    public EasePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
