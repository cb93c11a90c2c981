/*
 * Shows SongList rows in a RecyclerView, where each row is a swipe layout with a delete button.
 * Binding writes "songname-singer" and shows the playing indicator on the row whose pk matches
 * MediaPlayerManager's current song, reporting that position to the ItemActionListener. Row and
 * delete clicks go to the item and delete listeners with the bound position. The three listener
 * fields are lateinit, so the setters must be called before rows are bound or clicked. The
 * SwipeStatusListener tracks open rows in a shared set so that opening one row closes the others.
 */
package com.selmerio.yanxi.view.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.holder.PlayerListViewHolder
import com.selmerio.yanxi.listener.ItemClickListener
import com.selmerio.yanxi.listener.ItemSelectListener
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout.OnSwipeStatusListener
import com.selmerio.yanxi.widget.swipelayout.SwipeListLayout.SwipeStatus

class PlaylistAdapter(contextMy: Context, listDataMy: MutableList<SongList>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var  listener:PlayerListAdapter.ItemActionListener
    /**
     * Holds the rows currently swiped open; SwipeStatusListener adds a row on Open and removes it
     * on any other status.
     */
    private val openSwipeLayouts = HashSet<SwipeListLayout>()
    private lateinit var  itemListener: ItemClickListener
    private lateinit var deleteListener:ItemSelectListener
    private val context = contextMy
    /**
     * Holds the caller's list itself rather than a copy, so getData, removeItem and addItem all
     * act on that same list.
     */
    private val listData = listDataMy

    fun getData(): MutableList<SongList> {
        return listData
    }
    fun getOpenSwipeLayouts(): HashSet<SwipeListLayout> {
        return openSwipeLayouts
    }
    fun setOnItemClickListener(listener: ItemClickListener) {
        itemListener = listener
    }
    fun setPlayingListener(listener: PlayerListAdapter.ItemActionListener) {
        this.listener = listener
    }
    fun setOnDeleteListener(delteListener: ItemSelectListener) {
        deleteListener = delteListener
    }
    /**
     * Closes every tracked row with animation and removes it from the set.
     */
    fun closeAllSwipeLayouts() {
        if (openSwipeLayouts.size > 0) {
            val iter = openSwipeLayouts.iterator()
            while (iter.hasNext()) {
                val swipe = iter.next()
                swipe.setStatus(SwipeStatus.Close, true)
                openSwipeLayouts.remove(swipe)
            }
        }
    }
    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val myHolder = holder as PlayerListViewHolder
        val list = listData[position] as SongList
        // For example, songname "A" and singer "B" show as "A-B".
        myHolder.tvSongName.text = "${list.songname}-${list.singer}"
        // The match is on pk, and the callback fires every time the playing row is bound, for
        // example on scroll or after notifyDataSetChanged.
        if(MediaPlayerManager.getInstance().currentSong!=null&&list.pk==MediaPlayerManager.getInstance().currentSong.pk){
            myHolder.ivGifPlaying.visibility = View.VISIBLE
            listener.onPlayingPositionChanged(position)
        }else{
            myHolder.ivGifPlaying.visibility = View.GONE
        }
        val statusListener = SwipeStatusListener(myHolder.swipLayut)
        myHolder.swipLayut.setOnSwipeStatusListener(statusListener)
        myHolder.swipLayut.setSmooth(true)
        // Each click lambda captures the position at bind time; removeItem and addItem rebind
        // every row, so these captured positions are refreshed.
        myHolder.itemMyView.setOnClickListener {
            if (itemListener != null && it != null) itemListener.onItemClick(position ,it)
        }

        myHolder.tvDelete.setOnClickListener {
           deleteListener?.onItemSelected(position)
        }
        holder.itemView.setTag(position)
    }
    /**
     * An index at or beyond the size is ignored; otherwise the item is removed and all rows are
     * rebound.
     */
    fun removeItem(index:Int){
        if (index<listData.size){
            listData.removeAt(index)
            notifyDataSetChanged()
        }

    }
    fun addItem(data: SongList){
        listData.add(data)
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // and the RecyclerView adds the view itself.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_player_list_item_new, parent, false)
        val viewHolder = PlayerListViewHolder(view)
        // A no-op listener makes the root view clickable.
        view.setOnClickListener { }
        return viewHolder
    }
    /**
     * One instance is created per bind, tied to that row's swipe layout.
     */
    inner class SwipeStatusListener : OnSwipeStatusListener {
        private var swipeLayout: SwipeListLayout

        constructor(slipListLayout: SwipeListLayout) {
            this.swipeLayout = slipListLayout
        }

        /**
         * For example, if row 2 is open and row 5 opens, row 2 is closed and removed, leaving only
         * row 5 in the set. A row reporting a non-Open status is dropped from the set only if it
         * was tracked.
         */
        override fun onStatusChanged(status: SwipeStatus) {
            if (status == SwipeStatus.Open) { //如果有其他的条目是开启的，则关闭，始终保持只有一条数据游没关闭
                if (getOpenSwipeLayouts().size > 0) {
                    val iter = getOpenSwipeLayouts().iterator()
                    while (iter.hasNext()) {
                        val swipe = iter.next()
                        swipe.setStatus(SwipeStatus.Close, true)
                        getOpenSwipeLayouts().remove(swipe)
                    }
                }

                getOpenSwipeLayouts().add(swipeLayout)
            } else if (getOpenSwipeLayouts().contains(swipeLayout)) {
                getOpenSwipeLayouts().remove(swipeLayout)
            }
        }

        /**
         * The animation-start callbacks do nothing; the set changes only in onStatusChanged.
         */
        override fun onOpenAnimationStart() {

        }

        override fun onCloseAnimationStart() {

        }
    }

}
