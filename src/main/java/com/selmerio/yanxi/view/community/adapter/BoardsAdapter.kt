/*
 * Shows a fixed list of board summaries in a RecyclerView, one inflated row per BoardSummaryBean,
 * each with a rounded image loaded by Glide, the board name and a member count. Row taps are
 * passed to itemClickListener with the board's id and name. The adapter reads listData only by
 * position and never changes it, so the item count and rows follow the list exactly as it was
 * given.
 */
package com.selmerio.yanxi.view.community.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.view.community.bean.BoardSummaryBean
import com.selmerio.yanxi.widget.image2.CircleImageView
import org.jetbrains.anko.sdk25.coroutines.onClick

class BoardsAdapter(
        private val context: Context,
        private val listData: List<BoardSummaryBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set by the host to receive the tapped board's id and name; while it is null the safe call
     * skips it and taps do nothing.
     */
    var itemClickListener: ((Long, String?) -> Unit)? = null

    private class BoardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headImage: CircleImageView = view.findViewById(R.id.ci_head_borads)
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val countView: TextView = view.findViewById(R.id.tv_per_num)
    }

    override fun onCreateViewHolder(parent: ViewGroup, p1: Int): RecyclerView.ViewHolder {
        return BoardViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_boards_item
                , parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, p1: Int) {
        // onCreateViewHolder creates only BoardViewHolder instances, so every holder passed here
        // has this type.
        holder as BoardViewHolder

        val item: BoardSummaryBean = listData[p1]

        val url = item.boardHead

        // 圆角头像，按 300x200 加载
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(context).load(url!!)
        // Corners are rounded by 25 pixels, and the placeholder and the error image are the same
        // default drawable.
        val options = RequestOptions().transform(RoundedCorners(25))
        options.placeholder(R.mipmap.fra_home_songsheet_default)
        options.error(R.mipmap.fra_home_songsheet_default)
        requestBuilder.apply(options)
        requestBuilder.apply(RequestOptions.overrideOf(300, 200))
        requestBuilder.into(holder.headImage)

        holder.nameView.text = item.name!!

        // The member count is shown followed by a fixed suffix, for example 12 becomes
        // "12个NOVA星人".
        holder.countView.text = "${item.userCount}个NOVA星人"

        // Rebinding a recycled row replaces its handler, so a tap reports the item the row shows.
        holder.itemView.onClick {
            itemClickListener?.invoke(item.id, item.name) }
    }

    override fun getItemCount(): Int {
        return listData.size
    }
}
