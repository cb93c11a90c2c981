/*
 * Glide target that sizes an ImageView to its available width before the drawable is set. It keeps
 * the image's aspect ratio but caps very tall and very wide images.
 */
package com.selmerio.yanxi.view.activity

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.selmerio.yanxi.entity.net.CommunityListVO

class CommunityDetailActivityViewsGenerateTargetClosure(private val pict: CommunityListVO.Data.Essay.EssayPict,private val imageView: ImageView, view: ImageView, waitForLayout: Boolean): DrawableImageViewTarget(view, waitForLayout) {
    override fun setResource(resource: Drawable?) {


        val view = view

        val width = view.width - view.paddingLeft - view.paddingRight
        // The loaded drawable's intrinsic sizes are used; pict.w and pict.h are used only when the
        // resource is null.
        var imgW = resource?.intrinsicWidth?:pict.w
        var imgH = resource?.intrinsicHeight?:pict.h

        // A width of 0 or less, as before layout, skips resizing and only sets the drawable.
        if (width > 0) {
            // 限制过长或过宽的图片比例，再按可用宽度缩放高度
            if (imgH > imgW*3) {
                // A tall image, e.g. 400×1600, is more than three times as high as it is wide, so
                // its height becomes 640; a wide one, e.g. 1000×200, gets width 400.
                imgH = (1.6*imgW).toInt()

            } else if (imgW > imgH*2){
                imgW = imgH*2
            }

            val scale = width.toFloat() / imgW
            // Height scales by the same factor as width and is rounded; with width 1080, a 400×640
            // image gives scale 2.7 and height 1728.
            val newHeight = (imgH * scale + 0.5f).toInt()

            // Layout params are changed before super.setResource, so the view already has its
            // final size when the drawable is set.
            setLayoutParams(view, width, newHeight)
        }

        // 加载图
        super.setResource(resource)

    }

    override fun setDrawable(drawable: Drawable?) {
        super.setDrawable(drawable)
    }

    private fun setLayoutParams(view: View, width: Int, height: Int) {

        val layoutParams: ViewGroup.LayoutParams = view.layoutParams
            // Non-positive sizes leave the existing layout param values untouched.
            if (width > 0) layoutParams.width = width
            if (height > 0) layoutParams.height = height

            view.layoutParams = layoutParams

    }
}
