/*
 * Caches the views of one player-list row, looked up once when the holder is created so each
 * rebind can reuse them.
 */
package com.selmerio.yanxi.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.selmerio.yanxi.R
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout
import pl.droidsonroids.gif.GifImageView

/**
 * The fields are declared non-null, so construction fails if the row layout lacks any of these
 * ids.
 */
class PlayerListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvSongName: TextView = itemView.findViewById(R.id.tv_song_name)
    var ivGifPlaying: GifImageView = itemView.findViewById(R.id.iv_gif_playing)
    var tvDelete: TextView = itemView.findViewById(R.id.tv_delete)
    var swipLayut: SwipeListLayout = itemView.findViewById(R.id.swipe_layout)
    var itemMyView: View = itemView.findViewById(R.id.re_item)
}
