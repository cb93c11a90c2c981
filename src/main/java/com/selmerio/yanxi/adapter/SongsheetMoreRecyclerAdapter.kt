/*
 * Binds one song-sheet entry per list row and sets that row's top spacing. The base adapter's
 * onBindViewHolder calls convert, which hands off to fillItem. fillItem loads the cover and the
 * uploader avatar through Glide, fills in the name and the count texts, and registers the avatar
 * and the user name as child click targets. After the base binding finishes, onBindViewHolder
 * changes the top margin of the row's layout params by position, so the first row sits closer to
 * the top than the rows below it.
 */
package com.selmerio.yanxi.adapter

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
import com.selmerio.yanxi.entity.net.HomeSongSheet

class SongsheetMoreRecyclerAdapter(data: List<HomeSongSheet.Data.Pagedata>) : BaseQuickAdapter<HomeSongSheet.Data.Pagedata,
        BaseViewHolder>(R.layout.act_songsheetmore_rv_item, data) {

    /**
     * All of the binding work is in fillItem, so the per-row population lives in one place.
     */
    override fun convert(holder: BaseViewHolder, bean: HomeSongSheet.Data.Pagedata) {
        fillItem(holder, bean)
    }

    /**
     * The base call runs first because it calls convert. The margin is then applied to the same
     * recycled item view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val view = holder.itemView
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Both branches set the margin because a recycled view keeps its old params. For example,
        // position 0 gets 15dp and position 3 gets 30dp.
        if (position >= 1) {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 30f), 0, 0)

        } else {
            layoutParams.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15f), 0, 0)
        }

    }

    protected fun fillItem(helper: BaseViewHolder, item: HomeSongSheet.Data.Pagedata) {
        val ivPicture = helper.getView<ImageView>(R.id.act_songsheetmore_rv_item_iv_picture)
        val ivPhoto = helper.getView<ImageView>(R.id.act_songsheetmore_rv_item_iv_photo)

        // isNullOrEmpty treats a null cover and an empty cover alike. Both load the bundled
        // default image with the same crop and rounded corners as a real cover.
        if (item.cover.isNullOrEmpty()) {
            Glide.with(mContext).load(R.mipmap.act_songinfo_defalut).apply(RequestOptions()
                    .transforms(CenterCrop(mContext), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)))
                    .placeholder(R.mipmap.fra_home_songsheet_default)
                    .error(R.mipmap.fra_home_songsheet_default)).into(ivPicture)
        } else {
            Glide.with(mContext).load(item.cover).apply(RequestOptions()
                    .transforms(CenterCrop(mContext), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)))
                    .placeholder(R.mipmap.fra_home_songsheet_default)
                    .error(R.mipmap.fra_home_songsheet_default)).into(ivPicture)
        }
        // The avatar is circle-cropped. The placeholder shows while it loads, and the error
        // drawable shows if the load fails.
        Glide.with(mContext).load(item.userhead)
                .apply(RequestOptions.circleCropTransform())
                .apply(RequestOptions()
                        .placeholder(R.mipmap.fra_home_photo_default)
                        .error(R.mipmap.fra_home_photo_default))
                .into(ivPhoto)

        helper.setText(R.id.act_songsheetmore_rv_item_tv_songname, "${item.name}")
        helper.setText(R.id.act_songsheetmore_rv_item_tv_uname, item.username)
        // The song count is shown with the 首 unit appended.
        helper.setText(R.id.act_songsheetmore_rv_item_tv_musicnum, "${item.songnum}首")
        helper.setText(R.id.act_songsheetmore_rv_item_tv_collectnum, "${item.collnum}")
        helper.setText(R.id.act_songsheetmore_rv_item_tv_playernum, "${item.plays}")

        // Taps on the avatar and the user name reach the adapter's child click listener, not the
        // row click listener.
        helper.addOnClickListener(R.id.act_songsheetmore_rv_item_iv_photo)
        helper.addOnClickListener(R.id.act_songsheetmore_rv_item_tv_uname)
    }
}
