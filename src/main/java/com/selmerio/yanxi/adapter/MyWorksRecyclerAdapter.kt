/*
 * Fills one row of the user's works list with the name, comment count, play count and a
 * Glide-loaded cover with rounded corners. It also sets the edit and select icons. Item flags pick
 * the icons: isEditor shows the edit area, within it isDelete chooses between the edit icon and
 * the select icon, and isSelect picks the select icon's image. After the base class binds a row,
 * its padding is set from its position and from whether this list is the bottom section.
 */
package com.selmerio.yanxi.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.UserWorkVO

class MyWorksRecyclerAdapter(layoutId: Int, data: List<UserWorkVO.ListBean>, val isBottom: Boolean) : BaseQuickAdapter<UserWorkVO.ListBean, BaseViewHolder>(layoutId, data) {
    override fun convert(helper: BaseViewHolder, item: UserWorkVO.ListBean) {
        helper
                .setText(R.id.act_heinfo_rv_mywork_item_tv_name, item.cover_name)//歌名
                .setText(R.id.act_heinfo_rv_mywork_item_tv_comment, item.remarker_count.toString())//歌评
                .setText(R.id.act_heinfo_rv_mywork_item_tv_play, item.playtimes.toString())//播放量
        val photo = helper.getView<ImageView>(R.id.act_heinfo_rv_mywork_item_iv_photo)//专辑图片
        val url = item.cover_cover!!
        val roundRadius = BannerLayoutHelper.DEFAULT.dpToPx(mContext, 4f)
        Glide.with(mContext)
                .load(url)
                .apply(
                        RequestOptions()
                                .transform(RoundedCorners(roundRadius))
                )
                .into(photo)
        // The select image is set even while the icon is hidden below, so it is already right when
        // edit mode turns on.
        if (item.isSelect) {
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_select)
        } else {
            helper.setBackgroundRes(R.id.act_heinfo_rv_mywork_item_iv_select, R.mipmap.act_myworks_unselect)
        }
        helper.setVisible(R.id.act_heinfo_rv_mywork_item_rl_editor, item.isEditor)//编辑模式显示
        // Outside edit mode both icons are hidden, whatever isDelete says.
        if (item.isEditor) {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, !item.isDelete)
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, item.isDelete)
        } else {
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_editor, false)
            helper.setVisible(R.id.act_heinfo_rv_mywork_item_iv_select, false)
        }
    }

    /**
     * Runs after the base bind, and each setPadding call sets all four sides, so a recycled row
     * never keeps the padding of its previous position.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        if (isBottom) {//底部模块多余首尾的padding
            // In the bottom section, positions 0 to 2 get 18dp at the bottom and every later
            // position gets 10dp.
            if (position >= 3) {
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 10f))
            } else {
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18f))
            }
        } else {
            // Elsewhere, positions 0 to 2 get 12dp on top and no bottom padding, while every later
            // position gets 18dp at the bottom and none on top.
            if (position >= 3) {
                holder.itemView.setPadding(0, 0, 0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 18f))
            } else {
                holder.itemView.setPadding(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 12f), 0, 0)
            }
        }
    }
}
