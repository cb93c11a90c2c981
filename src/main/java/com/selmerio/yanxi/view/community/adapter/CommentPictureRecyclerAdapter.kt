/*
 * Binds a horizontal row of picked images for a comment. Each image loads its URL through Glide
 * with a center crop, rounded corners and a shared default image. The delete view and the
 * container view of each item are registered as child click targets, so the host handles them
 * through the adapter's item-child click callback. After each bind, the margins are recalculated
 * from the item's position. The list passed to the constructor is cast, not copied, so the adapter
 * reads and shows that same list.
 */
package com.selmerio.yanxi.view.community.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.ImagePickAdapter
import android.support.v7.widget.RecyclerView

class CommentPictureRecyclerAdapter(data: ArrayList<ImagePickAdapter.ImageItem>)
    : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.act_community_detail_rv_picture_item, data as MutableList<Any>) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Data is typed as Any, so any element that is not an ImageItem makes this cast throw.
        bindItem(holder, item as ImagePickAdapter.ImageItem)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ImagePickAdapter.ImageItem) {
        val imageView = helper.getView<ImageView>(R.id.act_community_detail_rv_picture_item_iv)
        val url: String = item.realUrl.toString()
        // The 5 dp corner radius is converted to pixels, because RoundedCorners takes pixels.
        val radius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5f)
        val load = Glide.with(mContext).load(url)
        // The same default image serves as both placeholder and error image, so a failed load
        // looks like one still in progress.
        load.apply(RequestOptions().transforms(CenterCrop(mContext), RoundedCorners(radius)).placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default))
        load.into(imageView)

        // Only these two views report child clicks, and the host tells them apart by view id.
        helper.addOnClickListener(R.id.act_community_detail_rv_picture_item_delete)
        helper.addOnClickListener(R.id.act_community_detail_rv_picture_item_rl)

    }

    /**
     * Margins are set after super has bound the item, and every branch writes all four sides, so a
     * recycled view never keeps an earlier margin. With 3 items, position 0 gets 15 dp left,
     * position 1 gets 10 dp left, and position 2 gets 10 dp left and 10 dp right. With 1 item,
     * position 0 takes only the first branch, so it gets 15 dp left and no right margin.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemCounts = data.size

        //给第一个 item 设置左边距
        //给中间的 item 设置左边距（中间的 item 即为减去两端的 item 再进行左、右边距的设置）
        //给最后一个 item 设置右边距
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams

        if (position == 0) {
            layoutParams.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15f), 0, 0, 0)
        } else if (position >= 1 && position != itemCounts - 1) {
            layoutParams.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), 0, 0, 0)
        } else {
            layoutParams.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f)/*items之间的间隔*/, 0,
                    BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f), 0)
        }
    }
}
