/*
 * Binds each picture of a post into a grid cell: Glide loads the image centre-cropped, and a
 * corner badge marks GIFs and tall pictures.
 */
package com.selmerio.yanxi.adapter

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListImageShowBinding
import com.selmerio.yanxi.entity.net.CommunityListVO

/**
 * 帖子图片九宫格：缩略图，GIF 与长图加角标
 */
class CommunityImageShowAdapter(val context: Context) : DataBindingQuickAdapter<CommunityListVO.Data.Essay.EssayPict, DataBindingViewHolder>(R.layout.list_image_show) {

    override fun convert(helper: DataBindingViewHolder, item: CommunityListVO.Data.Essay.EssayPict) {
        val binding = helper.getBinding<ListImageShowBinding>()
        // smallurl is used unless null or empty, then purl; a failed load shows zuopin_a.
        Glide.with(context).load(if (item.smallurl.isNullOrEmpty()) item.purl else item.smallurl)
                .apply(RequestOptions().centerCrop().error(R.drawable.zuopin_a)).into(binding.imgPicture)
        // The GIF check comes first, so a tall GIF gets the GIF badge. Tall means h / w above 1,
        // tested only when w > 0 so nothing is divided by a zero width; 0 means no badge.
        val tag = when {
            item.purl.contains(".gif") -> R.mipmap.fra_communitylist_gif
            item.w > 0 && item.h / item.w > 1 -> R.mipmap.fra_communitylist_longpicture
            else -> 0
        }
        // Cells are recycled, so the badge must be hidden again when this item has none.
        binding.imgPictureTag.visibility = if (tag == 0) View.GONE else View.VISIBLE
        if (tag != 0) binding.imgPictureTag.setBackgroundResource(tag)
    }
}
