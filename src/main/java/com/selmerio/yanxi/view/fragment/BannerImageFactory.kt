/*
 * Builds and fills the pages of a CustomBanner for home banner entries: createView makes a
 * center-cropped ImageView, and bindView casts the view it is given back to ImageView and loads
 * the entry's picture into it with Glide.
 */
package com.selmerio.yanxi.view.fragment

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.CustomBanner
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.HomeBannerListVO

class BannerImageFactory : CustomBanner.PageCreator<HomeBannerListVO.ListBean> {
    override fun createView(context: Context, position: Int): View {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return imageView
    }

    override fun bindView(context: Context, view: View, position: Int, data: HomeBannerListVO.ListBean) {
        // A null picture becomes the text "null" here.
        val cover = "${data.picture}"
        val imageView = view as ImageView
        Glide.with(context).load(cover).let {
            it.apply(RequestOptions().error(R.drawable.zuopin_a))
            it.into(imageView)
        }
    }
}
