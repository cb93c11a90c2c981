/*
 * Shows one cell per BoardBean with the board name and a head image that Glide loads with rounded
 * corners and a 300x200 override size. There is a single view type: onCreateViewHolder inflates
 * layout_hall_head into the nested ViewHolder, and onBindViewHolder casts back to it. A tap on a
 * head image goes to headClickListener with that board's id and the tapped view. While the
 * listener is null, taps do nothing.
 */
package com.selmerio.yanxi.view.community.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.view.community.bean.BoardBean
import com.selmerio.yanxi.widget.image2.CircleImageView
import org.jetbrains.anko.sdk25.coroutines.onClick

class HallHeadRecyclerAdapter(private val context: Context, val boards: List<BoardBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the image view as well as the id, so the caller can act on the tapped image itself.
     */
    var headClickListener : ((id:Long, image:CircleImageView)-> Unit)? = null

    /**
     * Looks up the three views once per inflated layout, so binding does not repeat findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val headImage: CircleImageView
        val nameText: TextView
        val parentLayout: RelativeLayout

        init {
            headImage = view.findViewById(R.id.ci_borad_head)
            nameText = view.findViewById(R.id.tv_name)
            parentLayout = view.findViewById(R.id.rl_parent)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.layout_hall_head, viewGroup, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because onCreateViewHolder only ever creates this nested ViewHolder.
        val viewHolder = holder as ViewHolder
        // 名字
        viewHolder.nameText.text = boards.get(i).boardName.toString()
        // 头像
        val url = boards.get(i).boardHead
        // A null boardHead throws here, so every board must carry a head URL.
        Glide.with(context).load(url!!)
                .apply(RequestOptions().transform(RoundedCorners(25))
                        .placeholder(R.mipmap.fra_home_songsheet_default))
                .apply(RequestOptions.overrideOf(300, 200))
                .into(viewHolder.headImage)
        // 监听
        viewHolder.headImage.onClick {
            headClickListener?.invoke(boards.get(i).id,viewHolder.headImage)
        }
        // Both branches set all four margins. The first cell gets 15dp on the left, and every cell
        // gets 10dp on the right.
        if (i == 0) {
            val params = viewHolder.parentLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(context, 15f), 0, BannerLayoutHelper.DEFAULT.dpToPx(context, 10f), 0)
            viewHolder.parentLayout.requestFocus()
        } else {
            // Resets the left margin to 0, because a holder recycled from position 0 would
            // otherwise keep its 15dp.
            val params = viewHolder.parentLayout.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(0, 0, BannerLayoutHelper.DEFAULT.dpToPx(context, 10f), 0)
            viewHolder.parentLayout.requestFocus()
        }
    }

    override fun getItemCount(): Int {
        return boards.size
    }
}
