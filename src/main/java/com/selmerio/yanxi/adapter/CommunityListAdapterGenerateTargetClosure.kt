/*
 * Sizes the ImageView for one essay picture just before Glide shows the drawable, then passes the
 * drawable to the base target to display.
 */
package com.selmerio.yanxi.adapter

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.selmerio.yanxi.entity.net.CommunityListVO

class CommunityListAdapterGenerateTargetClosure(private val pict: CommunityListVO.Data.Essay.EssayPict, private val imageView: ImageView, view: ImageView, waitForLayout: Boolean) :
        DrawableImageViewTarget(view, waitForLayout) {

    override fun setResource(resource: Drawable?) {
        // A positive show_w means an earlier load already worked out this picture's size, so that
        // size is reused without any math.
        if (pict.show_w > 0) {
            setLayoutParams(view, pict.show_w, pict.show_h)
        } else {//等比例自动缩放
            val picW = view.width - view.paddingLeft - view.paddingRight
            var wid = 0
            var hei = 0
            if (resource != null) {
                wid = resource.intrinsicWidth
                hei = resource.intrinsicHeight
            } else {
                wid = pict.w
                hei = pict.h
            }
            // picW stays zero or less until the view has been laid out with a width; then nothing
            // is sized or stored, and a later load tries again.
            if (picW > 0) {
                // 图片缩放
                if (hei > wid * 3) {//按宽度截取
                    // Example: with picW 900, a 300x1200 drawable is cut to 300x480, giving scale
                    // 3 and destH 1440; an 800x200 one is cut to 400x200, giving scale 2.25 and
                    // destH 450.
                    hei = (wid * 1.6).toInt()
                } else if (wid > hei * 2) {//按高度截取
                    wid = hei * 2
                }
                //缩放比例
                val scale = picW / wid.toFloat()
                //缩放后的高度
                val destH = (hei * scale + 0.5f).toInt()
                // Storing the size makes the next bind of the same picture take the show_w branch
                // above.
                pict.show_h = destH
                pict.show_w = picW
                setLayoutParams(view, picW, destH)
            }
        }
        super.setResource(resource)
    }

    override fun setDrawable(drawable: Drawable?) {
        super.setDrawable(drawable)
    }


    /**
     * Only positive sizes overwrite the current params, and assigning them back makes the view
     * apply them.
     */
    private fun setLayoutParams(view: View, width: Int, height: Int) {//修改imageview的layoutparameters
        val params = view.layoutParams
        if (width > 0) {
            params.width = width
        }
        if (height > 0) {
            params.height = height
        }
        view.layoutParams = params
    }
}
