/*
 * Glide ImageView target that shows the view's current drawable when a load starts without a
 * placeholder, and leaves the image in place when the request is cleared.
 */
package com.selmerio.yanxi.util.glide

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget

open class PlaceholderDrawableTarget : DrawableImageViewTarget {

    constructor(view: ImageView?) : super(view)

    constructor(view: ImageView?, waitForLayout: Boolean) : super(view, waitForLayout)

    override fun onLoadStarted(placeholder: Drawable?) {
        if (placeholder != null) {
            super.onLoadStarted(placeholder)
        } else {
            super.onLoadStarted(view.drawable)
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
    }

    /**
     * The empty body means clearing never resets the ImageView.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

}
