/*
 * Shows hall songs as swipeable cover rows with singer name, score and play count, head image,
 * like state and like count. A full bind sets every field and installs the row listeners. A
 * partial rebind with payload "play" or "love" refreshes only the play state or the like state and
 * count. Play-state changes reported by the row are written straight into the song object, so the
 * next rebind keeps them.
 */
package com.selmerio.yanxi.view.singsong.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.KSongHallBean
import com.selmerio.yanxi.holder.CoverViewHolder
import com.selmerio.yanxi.library.swipe.adapter.BaseSwipeAdapter
import com.selmerio.yanxi.widget.singsong.CorverItemView
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener

class KSongHallAdapter(
    context: Context,
    private val songs: List<KSongHallBean.Song>,
    private val corverClickListener: SingSongListener
) : BaseSwipeAdapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the list the adapter renders, not a copy.
     */
    fun getSongs(): List<KSongHallBean.Song> {
        return songs
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_item_corver, parent, false)
        return CoverViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload counts, and "love" re-reads is_love and love_cnt, so the caller
        // must update the song before notifying.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val coverViewHolder = holder as CoverViewHolder
            val song = songs[position]
            val view = coverViewHolder.coverView
            val payload = payloads.get(0)
            if (payload == "play") {
                view.setPlaying(song.isPlaying)
            } else if (payload == "love") {
                view.setLiked(song.is_love != 0)
                view.setZanNum(song.love_cnt.toLong())
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val coverViewHolder = holder as CoverViewHolder
        val song = songs[position]
        val view = coverViewHolder.coverView
        view.setPosition(position)
        view.setUsername(song.realname)
        // A score of 85 and play_cnt of 120 give "85分  播放:120", with two spaces before the play
        // label.
        view.setInfo(song.score.toString() + "分  播放:" + song.play_cnt)
        // Any nonzero is_love counts as liked.
        view.setLiked(song.is_love != 0)
        view.setZanNum(song.love_cnt.toLong())
        view.setHeadUrl(song.headimg)
        view.setPlaying(song.isPlaying)
        view.getRlCommonItem().setTag(position)
        view.setOnCorverClickListener(corverClickListener)
        // The listener captures the song object rather than the position, so the update stays with
        // the item it was bound to.
        view.setPlayStateListener(object : CorverItemView.PlayStateListener {
            override fun onPlayStateChanged(isPlaying: Boolean) {
                song.isPlaying = isPlaying
            }
        })
        view.setLikeStateListener(object : CorverItemView.LikeStateListener {
            fun onLikeChanged(isLoved: Boolean, count: Long) {
            }
        })
    }

    override fun getItemCount(): Int {
        return songs.size
    }
}
