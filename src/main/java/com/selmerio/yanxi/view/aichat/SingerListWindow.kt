/*
 * Shows singers in a bottom dialog list for the song player page and reports which row was tapped.
 * The list starts empty. showSingers puts data in and opens the dialog, refreshList redraws after
 * the data changes, and a tap passes the row position to the listener.
 */
package com.selmerio.yanxi.view.aichat

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.view.adapter.SingerWindowAdapter
import com.selmerio.yanxi.view.dialog.BottomDialog

/**

 * 使用场景：歌曲播放器  页面 歌手列表 窗口

 */

class SingerListWindow(context: Context, listener2:SingerSelectListener): BottomDialog(context) {


    private var listener: SingerSelectListener = listener2
    private var mContext:Context = context

    private val contentView:View = LayoutInflater.from(context).inflate(R.layout.act_songplayer_singerlist_dialog,null)
    /**
     * Initialized after contentView because initializers run in declaration order; the adapter
     * casts below rely on init having installed a SingerWindowAdapter.
     */
    private var recyclerView:RecyclerView? = contentView.findViewById(R.id.window_popup_singer_rv)

    init {
        recyclerView!!.layoutManager = LinearLayoutManager(context)
        recyclerView!!.adapter = SingerWindowAdapter(ArrayList<Any>())
        recyclerView!!.addOnItemTouchListener(object :OnItemClickListener(){
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // position is the row index in the list last given to showSingers, so the caller
                // should look it up in that same list.
                listener2?.onSingerSelected(position)
            }
        })
        setContentView(contentView)
    }


    /***
     * 展示歌手数据
     */
    fun showSingers(singerList:List<SingerList.Data>){
        val adapter = recyclerView!!.adapter as SingerWindowAdapter
        adapter.setNewData(singerList)
        show()
    }

    /**
     * 刷新歌手列表
     */
    fun refreshList(){
        val adapter = recyclerView!!.adapter as SingerWindowAdapter
        adapter.notifyDataSetChanged()
    }



    public interface SingerSelectListener{
        public fun  onSingerSelected(position:Int)
    }
}
