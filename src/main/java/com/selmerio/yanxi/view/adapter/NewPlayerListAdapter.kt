/*
 * RecyclerView adapter for the play queue, showing one swipe-to-delete row per SongList. On each
 * bind it marks the row whose pk matches the song the MediaPlayerManager reports as current, and
 * it forwards item clicks and delete taps by position to listeners set by the caller. A shared set
 * records the rows that are swiped open, so that opening one row closes the others and
 * changeSwipeState can close them all. removeData and addData change the list that was passed in
 * directly, not a copy, and refresh the whole list.
 */
package com.selmerio.yanxi.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selmerio.yanxi.R
import com.selmerio.yanxi.holder.PlayerListViewHolder
import com.selmerio.yanxi.interfaces.RecycleViewItemListener
import com.selmerio.yanxi.interfaces.RecyclerViewDeleteListener
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout

/**
 * Play list new item
 */
class NewPlayerListAdapter(contextMy: Context, listDataMy: MutableList<SongList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val context: Context
    private var listData: MutableList<SongList>
    /**
     * All three listeners are lateinit and used during binding or on clicks, so they must be set
     * before rows are bound or tapped.
     */
    private lateinit var listener: PlayListAdapterListener
    private lateinit var itemListener: RecycleViewItemListener
    /**
     * Holds the swipe layouts currently reported as open.
     */
    private val sets = HashSet<SwipeListLayout>()

    private lateinit var deleteListener: RecyclerViewDeleteListener

    fun getSets(): HashSet<SwipeListLayout> {
        return sets
    }

    fun setItemListener(listener: RecycleViewItemListener) {
        this.itemListener = listener
    }

    fun setPlayerListListener(listener: PlayListAdapterListener) {
        this.listener = listener
    }

    fun setDeleteListener(delteListener: RecyclerViewDeleteListener) {
        this.deleteListener = delteListener
    }

    init {
        this.context = contextMy
        this.listData = listDataMy
    }

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {

        val viewHolder = holder as PlayerListViewHolder
        val playHistory = listData.get(position) as SongList
        // Shown as the song name and the singer joined by a dash, for example "Song-Singer".
        viewHolder.tvSongName.setText(playHistory.songname + "-" + playHistory.singer)

        // A row is marked as playing only when a current song exists and its pk equals this
        // entry's pk, and that row's position is then reported to the listener.
        if (MediaPlayerManager.getInstance().getCurrentSong() != null) {
            if (playHistory.pk == MediaPlayerManager.getInstance().getCurrentSong().getPk()) {
                viewHolder.ivGifPlaying.setVisibility(View.VISIBLE);
                listener.setCurrentPosition(position)
            } else {
                viewHolder.ivGifPlaying.setVisibility(View.GONE);
            }
        } else {
            viewHolder.ivGifPlaying.setVisibility(View.GONE);
        }


        // Each bind installs a new status listener tied to this row's swipe layout, replacing the
        // one left on a recycled holder.
        val listener = OnSlipStatusListener(viewHolder.swipLayut)
        viewHolder.swipLayut.setOnSwipeStatusListener(listener)
        viewHolder.swipLayut.setSmooth(true)

        // The position is captured at bind time, so after a removal the callbacks use stale
        // indices until the rows are bound again.
        viewHolder.itemMyView.setOnClickListener {
            if (itemListener != null && it != null) {
                itemListener.onItemClick(position, it)
            }
        }

        viewHolder.tvDelete.setOnClickListener {
            if (deleteListener != null) {
                deleteListener.onDelete(position)
            }
        }

        holder.itemView.tag = position
    }

    /**
     * Indices at or past the end are ignored, and a negative index throws.
     */
    fun removeData(position: Int) {
        if (position < listData.size) {
            listData.removeAt(position)
            notifyDataSetChanged()
        }
    }

    fun addData(data: SongList) {
        listData.add(data)
        notifyDataSetChanged()
    }

    fun getData(): MutableList<SongList>{
        return listData
    }

    /**
     * Clicks are handled per bind on itemMyView, so the root view's listener does nothing.
     */
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        var view: View = LayoutInflater.from(context).inflate(R.layout.layout_player_list_item_new, parent, false)
        val holder = PlayerListViewHolder(view);
        view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
            }
        })
        return holder
    }

    /**
     * 定义了滑动的监听
     */

    inner class OnSlipStatusListener(private val slipListLayout: SwipeListLayout) :
            SwipeListLayout.OnSwipeStatusListener {
        override fun onOpenAnimationStart() {

        }

        override fun onCloseAnimationStart() {

        }

        /**
         * Opening a row closes every other recorded open row with animation and removes it from
         * the set, then records this row. Any other status removes the row from the set.
         */
        override fun onStatusChanged(status: SwipeListLayout.SwipeStatus) {
            if (status == SwipeListLayout.SwipeStatus.Open) {
                //若有其他的item的状态为Open，则Close，然后移除
                if (getSets().size > 0) {
                    getSets().forEach {
                        it.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                        getSets().remove(it)
                    }
                }
                getSets().add(slipListLayout)
            } else {
                if (getSets().contains(slipListLayout))
                    getSets().remove(slipListLayout)
            }
        }
    }


    interface PlayListAdapterListener {
        fun setCurrentPosition(position: Int)
    }

    /**
     * Reset swipe state,
     */
    fun changeSwipeState() {
        if (sets.size > 0) {
            sets.forEach {
                it.setStatus(SwipeListLayout.SwipeStatus.Close, true)
                sets.remove(it)
            }
        }
    }
}
