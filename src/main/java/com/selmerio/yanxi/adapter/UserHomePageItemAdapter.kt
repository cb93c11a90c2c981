/*
 * Binds a user's works into list items and switches every row between a normal mode and an edit
 * mode. setDeleteMode stores the flag and the mode, then rebinds every row, so convert reads both
 * fields on each bind. In edit mode, mode 2 reveals the song-edit panel and any other mode reveals
 * the delete overlay. The item layout stops being clickable while edit mode is on. Horizontal
 * margins alternate by even or odd position.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.UserHomePageItemBinding
import com.selmerio.yanxi.entity.net.UserWorkVO

class UserHomePageItemAdapter() : DataBindingQuickAdapter<UserWorkVO.ListBean, DataBindingViewHolder>(R.layout.list_user_home_page_item, null) {
    /**
     * When true, rows show an edit overlay and their main layout is not clickable.
     */
    private var isDelete: Boolean = false
    /**
     * Only the value 2 is checked. It selects the song-edit panel, and every other value selects
     * the delete overlay.
     */
    private var editMode: Int = 0;
    /**
     * notifyDataSetChanged makes every bound row run convert again, so the new mode reaches rows
     * that are already on screen.
     */
    fun setDeleteMode(deleteMode: Boolean, mode: Int) {
        editMode = mode
        isDelete = deleteMode
        notifyDataSetChanged()
    }
    fun isDelete(): Boolean = isDelete
    override fun convert(holder: DataBindingViewHolder?, bean: UserWorkVO.ListBean?) {
        holder!!.adapterPosition
        val dataBinding = holder.getBinding<UserHomePageItemBinding>()

        val url = "${bean!!.cover_cover}";

        Glide.with(mContext)
                .load(url)
                .apply(RequestOptions().error(R.drawable.zuopin_a)).into(dataBinding.imgSrc)
        dataBinding.tvTitle.text = bean.cover_name
        dataBinding.tvContent.text = "${bean.cover_intro}"
        dataBinding.tvDanmu.text = "${bean.remarker_count}"
        dataBinding.tvBofang.text = "${bean.playtimes}"
        // Both overlays are hidden first so a recycled row never keeps the overlay from its
        // previous bind.
        dataBinding.laDelete.visibility = View.GONE
        dataBinding.laSongEd.visibility = View.GONE
        if (!isDelete) {
            dataBinding.laHomeItem.isClickable = true
        } else {
            if (editMode == 2) {
                dataBinding.laSongEd.visibility = View.VISIBLE
            } else {
                dataBinding.laDelete.visibility = View.VISIBLE
            }
            dataBinding.laHomeItem.isClickable = false
        }
        // 左右边距
        val position = holder.layoutPosition
        val left = 12
        val right = 24
        // The margins are raw pixel values. Position 0 gets left 12 and right 24, and position 1
        // gets left 24 and right 12. A position of -1 matches neither branch and leaves the
        // margins unchanged.
        if (position % 2 == 0) {

            val layoutParams = dataBinding.laHomeItem.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = left
            layoutParams.rightMargin = right
            dataBinding.laHomeItem.layoutParams = layoutParams
        } else if (position % 2 == 1) {
            val layoutParams = dataBinding.laHomeItem.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.leftMargin = right
            layoutParams.rightMargin = left
            dataBinding.laHomeItem.layoutParams = layoutParams
        }

        // These child ids are reported through the adapter's child click listener.
        holder.addOnClickListener(R.id.la_home_item)
        holder.addOnClickListener(R.id.la_delete)
        holder.addOnClickListener(R.id.btn_song_edit)
        holder.addOnClickListener(R.id.btn_song_sanchu)

    }

}
