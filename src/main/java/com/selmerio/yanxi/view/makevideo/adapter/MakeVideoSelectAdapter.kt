/*
 * Shows video templates in a swipeable RecyclerView list, each row with a cover image, a size
 * label, a download button and a label shown while the template is in use. Full binds come through
 * bindItem. Partial refreshes with the "down" payload only toggle the size and download views. A
 * row click reads the position stored in the row's tag and passes it to swipeManager. The download
 * button hands the position and cover view to onProgressClick.
 */
package com.selmerio.yanxi.view.makevideo.adapter

import android.content.Context
import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.library.swipe.adapter.SwipeAdapter
import com.selmerio.base.util.FileUtils
import com.selmerio.yanxi.view.makevideo.bean.VideoTemplate
import com.selmerio.yanxi.widget.photopicker.ProgressImageView
import org.jetbrains.anko.sdk25.coroutines.onClick

class MakeVideoSelectAdapter(private val context: Context, private val listData: List<VideoTemplate>) : SwipeAdapter() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        bindItem(holder as ItemViewHolder?, position)
    }

    /**
     * Routes payload binds to bindPayload, which falls back to a full bind when there is no
     * payload.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int, payloads: MutableList<Any>?) {
        bindPayload(holder as ItemViewHolder?, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = buildViewHolder(parent, viewType)

    /**
     * Set by the owner to react to download clicks; while it is null, those clicks do nothing.
     */
    var onProgressClick: ((pos: Int, progress: ProgressImageView) -> Unit)? = null

    inner class ItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        lateinit var ivImage: ProgressImageView
        lateinit var tvUsing: TextView
        lateinit var tvSize: TextView
        lateinit var ivDown: ImageView

        init {
            // Throws if the inflated view is null; the other lookups reuse the same non-null view.
            ivImage = itemView!!.findViewById<ProgressImageView>(R.id.progress_view)
            tvUsing = itemView.findViewById<TextView>(R.id.tv_using)
            tvSize = itemView.findViewById<TextView>(R.id.tv_size)
            ivDown = itemView.findViewById<ImageView>(R.id.iv_down)
        }
    }

    fun buildViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_make_video_select, parent, false)
        val holder = ItemViewHolder(view)
        // The listener is attached once per holder, so it reads the position from the tag set in
        // bindItem rather than capturing it.
        view.onClick {
            swipeManager?.onItemClick(view.tag as Int, 0)
        }
        return holder
    }

    /**
     * Throws on null payloads. With more than one payload nothing is rebound. A single payload
     * other than "down" is ignored.
     */
    fun bindPayload(holder: ItemViewHolder?, position: Int, payloads: MutableList<Any>?) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads!!.isEmpty()) {
            bindItem(holder, position)
        } else if (payloads.size == 1) {
            payloads.forEach {
                if (it == "down") {
                    val item = listData[position]
                    // Downloaded items hide both size and download controls; others show them
                    // again.
                    if (item.isDown) {
                        holder!!.tvSize.visibility = View.GONE
                        holder.ivDown.visibility = View.GONE
                    } else {
                        holder!!.tvSize.visibility = View.VISIBLE
                        holder.ivDown.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    fun bindItem(holder: ItemViewHolder?, position: Int) {
        val item = listData[position]
        holder!!.tvSize.visibility = View.VISIBLE
        holder.tvUsing.visibility = View.VISIBLE

        // Throws if the template has no cover URL.
        val url = item.videoImg!!
        val transformations = arrayOf<Transformation<Bitmap>>()
        val request = Glide.with(context).load(url)
        // placeholder and error images are only set together with transformations
        if (transformations.isNotEmpty()) {
            val options = RequestOptions().transform(MultiTransformation(*transformations))
            options.placeholder(R.mipmap.act_songmakeedit_singer_default1)
            options.error(R.mipmap.act_songmakeedit_singer_default1)
            request.apply(options)
        }
        request.into(holder.ivImage)
        // Must be reset on every bind because recycled holders carry the tag of their previous
        // row.
        holder.itemView.tag = position
        // The first row of type 1 never offers size or download and only reflects selection.
        if (item.type == 1 && position == 0) {
            holder.tvSize.visibility = View.GONE
            holder.ivDown.visibility = View.GONE
            if (item.isSelected) {
                // Selected rows are dimmed to half opacity and show the in-use label.
                holder.ivImage.alpha = 0.5f
                holder.tvUsing.visibility = View.VISIBLE
            } else {
                holder.ivImage.alpha = 1f
                holder.tvUsing.visibility = View.GONE
            }
        } else {
            if (item.isDown) {
                holder.tvSize.visibility = View.GONE
                holder.ivDown.visibility = View.GONE
                if (item.isSelected) {
                    holder.ivImage.alpha = 0.5f
                    holder.tvUsing.visibility = View.VISIBLE
                } else {
                    holder.ivImage.alpha = 1f
                    holder.tvUsing.visibility = View.GONE
                }
            } else {
                holder.tvSize.visibility = View.VISIBLE
                holder.ivDown.visibility = View.VISIBLE
                holder.ivImage.alpha = 1f
                holder.tvUsing.visibility = View.GONE
            }
            // The size is multiplied by 1024 before formatting, so a videoSize of 2048 is passed
            // as 2097152.0.
            holder.tvSize.text = FileUtils.formatSize(item.videoSize.toDouble() * 1024)
            holder.ivImage.setProgressBgColor(R.color.translucent_black_65)
            // Replaced on every bind so the callback gets this row's current position.
            holder.ivDown.onClick {
                onProgressClick?.invoke(position, holder.ivImage)
            }
        }
    }

    /**
     * One row per template in listData.
     */
    override fun getItemCount(): Int = listData.size

}
