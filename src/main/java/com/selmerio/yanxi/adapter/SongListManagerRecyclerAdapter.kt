/*
 * Binds one draggable song list row in the playlist manager: the list name, the song count
 * followed by 首, a cover with rounded corners and a select icon whose image follows isSelect. An
 * empty cover string falls back to the bundled default image; any other value is given to Glide as
 * a URL. Both cover paths crop to the same 30px corner radius, so the default and the real covers
 * look alike.
 */
package com.selmerio.yanxi.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.SongList

class SongListManagerRecyclerAdapter(layoutId: Int, data: List<SongList.Createsonglist>) : BaseItemDraggableAdapter<SongList.Createsonglist, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: SongList.Createsonglist) {
        helper
                .setText(R.id.act_playlistmanager_rv_songlist_item_tv_songname, item.name)//歌单名称
                .setText(R.id.act_playlistmanager_rv_songlist_item_tv_uname, item.songcount.toString() + "首")//歌单首数

        val photo = helper.getView<ImageView>(R.id.act_playlistmanager_rv_songlist_item_iv_photo)//图片
        if (item.cover.isEmpty()) {
            // An Int resource id makes Glide load the bundled drawable rather than a URL string.
            val uri = R.mipmap.fra_main_mine_default as Int
            Glide.with(mContext)
                    .load(uri)
                    .apply(
                            RequestOptions()
                                    .transform(RoundedCorners(30))
                    )
                    .into(photo)
        } else {
            val url = item.cover
            Glide.with(mContext)
                    .load(url)
                    .apply(
                            RequestOptions()
                                    .transform(RoundedCorners(30))
                    )
                    .into(photo)
        }

        // Both branches set the image on every bind, because a recycled row would otherwise keep
        // the previous item's select state.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.act_playlistmanager_rv_songlist_item_iv_select, R.mipmap.act_playlistmanager_select)
        } else {
            helper.setBackgroundRes(R.id.act_playlistmanager_rv_songlist_item_iv_select, R.mipmap.act_playlistmanager_unselect)
        }
    }
}
