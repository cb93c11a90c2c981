/*
 * Binds one song list row on the mine page: a cover with 8px rounded corners, the list name, the
 * song count followed by 首 and, for collected lists only, the owner's name after "by ". The cover
 * is chosen in order: status 1 shows the praise image, otherwise an empty cover shows the default
 * image, otherwise the cover is loaded as a URL.
 */
package com.selmerio.yanxi.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.SongList

class SongListRecyclerAdapter(layoutId: Int, data: List<SongList.Createsonglist>, private val isCollect: Boolean) : BaseQuickAdapter<SongList.Createsonglist, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: SongList.Createsonglist) {
        val photo = helper.getView<ImageView>(R.id.fra_main_mine_itv_child_iv_img)//图片
        // Status 1 takes priority even when the item has a cover of its own.
        if (item.status == 1) {
            val uri = R.mipmap.fra_main_mine_praise as Int
            Glide.with(mContext)
                    .load(uri)
                    .apply(
                            RequestOptions()
                                    .transform(RoundedCorners(8))
                    )
                    .into(photo)
        } else {
            if (item.cover.isEmpty()) {
                val uri = R.mipmap.fra_main_mine_default as Int
                Glide.with(mContext)
                        .load(uri)
                        .apply(
                                RequestOptions()
                                        .transform(RoundedCorners(8))
                        )
                        .into(photo)
            } else {
                val url = item.cover
                Glide.with(mContext)
                        .load(url)
                        .apply(
                                RequestOptions()
                                        .transform(RoundedCorners(8))
                        )
                        .into(photo)
            }
        }
        helper.setText(R.id.fra_main_mine_itv_child_tv_name, item.name)
        helper.setText(R.id.fra_main_mine_itv_child_tv_number, item.songcount.toString() + "首")
        // isCollect is fixed for the whole adapter, so either every row gets an owner line or none
        // is written; non-collect rows keep whatever text the layout holds.
        if (isCollect) {
            helper.setText(R.id.fra_main_mine_itv_child_tv_byname, "by " + item.owner)
        }
    }
}
