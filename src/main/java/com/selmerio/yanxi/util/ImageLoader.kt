/*
 * Wraps Glide so callers can load any model Glide accepts into an ImageView, either as it is or
 * circle-cropped for avatars. It also resizes a view through its layout params. Each load follows
 * the lifecycle of the context given to Glide.with.
 */
package com.selmerio.yanxi.util

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

object ImageLoader {
    @JvmStatic fun load(context: Context, view: ImageView, url: Any?) {
        Glide.with(context).load(url).into(view)
    }

    @JvmStatic fun loadAvatar(context: Context, view: ImageView, url: Any?) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view)
    }

    @JvmStatic fun applySize(view: View, width: Int, height: Int) {
        // The view must already have layout params. Assigning them back, rather than only changing
        // the fields, is what makes the view request a new layout.
        view.layoutParams = view.layoutParams.apply { this.width = width; this.height = height }
    }
}
