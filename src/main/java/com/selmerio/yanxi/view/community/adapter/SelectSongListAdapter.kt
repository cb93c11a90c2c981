/*
 * Shows a list of MusicBean rows with a head image, a name and a count, using the
 * adapter_nc_select_songlist row layout. BaseQuickAdapter calls convert for each row, which passes
 * it to bindSongList. The onBindViewHolder override then sets the row's bottom margin, giving
 * extra space only at the position equal to the data size.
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
import com.selmerio.yanxi.view.community.bean.MusicBean

class SelectSongListAdapter(listData: ArrayList<MusicBean>) : BaseQuickAdapter<MusicBean, BaseViewHolder>(R.layout.adapter_nc_select_songlist, listData) {
    override fun convert(helper: BaseViewHolder?, item: MusicBean?) {
        bindSongList(helper, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        val params = holder!!.itemView.layoutParams as RecyclerView.LayoutParams
        if (i == getData().size) {
            // extra bottom margin for the position right after the data items
            params.setMargins(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20f))
        } else {
            // Recycled holders keep their old margin, so it is reset here before the relayout
            // below applies it.
            params.setMargins(0, 0, 0, 0)
        }
        holder.itemView.requestLayout()
    }


    protected fun bindSongList(helper: BaseViewHolder?, j: MusicBean?) {
        val findView = helper!!.getView<ImageView>(R.id.iv_songlist_head)
        helper!!.setText(R.id.tv_songlist_name, j!!.musicName)
        // The count text is musicType followed by 首, so a musicType of 12 shows as 12首.
        helper!!.setText(R.id.tv_songlist_num, j!!.musicType.toString() + "首")
        // A state of 1 shows a fixed local image instead of musicHead. Its corner radius of 5 is
        // passed straight in pixels, with no dp conversion and no center crop, unlike the other
        // branch.
        if (j.state == 1) {
            Glide.with(mContext)
                    .load(R.mipmap.fra_main_mine_praise)
                    .apply(RequestOptions()
                            .transform(RoundedCorners(5)))
                    .into(findView)
        } else {
            // Other states load musicHead, which throws if it is null. The image is cropped and
            // rounded by 5 dp, with a default image shown while loading or on error.
            Glide.with(mContext)
                    .load(j!!.musicHead!!)
                    .apply(RequestOptions()
                            .transforms(CenterCrop(mContext),
                                    RoundedCorners(BannerLayoutHelper
                                            .DEFAULT.dpToPx(mContext, 5f)))
                            .also {
                                it.placeholder(R.mipmap.act_songinfo_defalut)
                                it.error(R.mipmap.act_songinfo_defalut)
                            })
                    .into(findView)
        }
    }

}
