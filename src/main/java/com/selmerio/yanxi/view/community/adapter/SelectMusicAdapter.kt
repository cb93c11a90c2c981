/*
 * Shows a list of user works as rows with a cover image and a name, using the
 * adapter_nc_select_music row layout. BaseQuickAdapter calls convert for each row, which passes it
 * to bindMusic, and the onBindViewHolder override adjusts the row's bottom margin after the normal
 * binding runs.
 */
package com.selmerio.yanxi.view.community.adapter

import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.UserWorkVO

class SelectMusicAdapter(listData: List<UserWorkVO.ListBean>) : BaseQuickAdapter<UserWorkVO.ListBean, BaseViewHolder>(R.layout.adapter_nc_select_music, listData) {
    override fun convert(helper: BaseViewHolder?, item: UserWorkVO.ListBean?) {
        bindMusic(helper, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val params = holder!!.itemView.layoutParams as RecyclerView.LayoutParams
        // With three data items, position 3 equals getData().size and is the one that gets the
        // margin.
        if (i == getData().size) {
            // extra bottom margin for the position right after the data items
            params.setMargins(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f))
        } else {
            // Holders are recycled with their old params, so the margin must be cleared here or
            // the gap would carry over into ordinary rows.
            params.setMargins(0, 0, 0, 0)
        }
        holder.itemView.requestLayout()
    }


    protected fun bindMusic(helper: BaseViewHolder?, bean: UserWorkVO.ListBean?) {
        val findView = helper!!.getView<ImageView>(R.id.iv_music_head)
        // A null item or cover_cover throws at the !! checks. The image is center-cropped before
        // its corners are rounded by 5 dp, and the same default image shows while loading and on
        // failure.
        Glide.with(mContext)
                .load(bean!!.cover_cover!!)
                .apply(RequestOptions()
                        .transforms(CenterCrop(mContext),
                                RoundedCorners(BannerLayoutHelper
                                        .DEFAULT.dpToPx(mContext, 5f)))
                        .also {
                            it.placeholder(R.mipmap.fra_home_songsheet_default)
                            it.error(R.mipmap.fra_home_songsheet_default)
                        })
                .into(findView)
        helper.setText(R.id.tv_music_name, bean.cover_name)
    }

}
