/*
 * Lets the user pick lines from a song's lyrics and passes them on to LyricsShareActivity. Callers
 * build the launch Intent with createIntent, and initStart reads the same extras back and parses
 * the lyrics into lrcEntries. initView hands lrcEntries to the list adapter, so it depends on
 * initStart having run first. Tapping a row toggles that entry's selection and updates
 * selectedTexts and selectedTimes together. The toolbar action sends selectedTexts onward.
 */
package com.selmerio.yanxi.view.lyricsshare.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityLyricsSelectBinding
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsSelectRecyclerAdapter
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import org.jetbrains.anko.sdk25.coroutines.onClick

class LyricsSelectActivity : BaseActivity(), ViewLifecycle {

    companion object {

        private val UNAME = "uName"
        private val keyLyrics = "lyrics"
        private val SELECT_TEXT = "selectText"
        private val SONG_NAME = "songName"
        private val SONG_COVER = "songCover"
        private val keyPkId = "pkId"

        /**
         * Stores each argument under its companion key. selectText defaults to an empty string
         * when the caller leaves it out.
         */
        fun createIntent(context: Context,lyrics: String,uName: String,pkId: Long,songName: String,songCover: String,selectText: String = "") : Intent{
            val i = Intent(context, LyricsSelectActivity::class.java)
            i.putExtra(keyLyrics, lyrics)
            i.putExtra(UNAME, uName)
            i.putExtra(SONG_NAME, songName)
            i.putExtra(SONG_COVER, songCover)
            i.putExtra(keyPkId, pkId)
            i.putExtra(SELECT_TEXT,selectText)
            return i
        }
    }

    lateinit var binding: ActivityLyricsSelectBinding
    private var pkId = 0L
    /**
     * The adapter is given this list in initView. The list is replaced only when parsing in
     * initStart succeeds, so otherwise it stays empty and no rows are shown.
     */
    private var lrcEntries = ArrayList<LrcEntry>()
    /**
     * Updated together with selectedTexts on each tap, but this class never passes it on.
     */
    private var selectedTimes = ArrayList<Long>()
    private var selectedTexts = ArrayList<String>()
    private var userName = ""
    private var songName = ""
    private var songCover = ""
    private var selectText = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(activity, R.layout.activity_lyrics_select)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(this, binding.actLyricsSelectTb)

        val lyricsStr = intent.getStringExtra(keyLyrics)
        userName = intent.getStringExtra(UNAME)
        songName = intent.getStringExtra(SONG_NAME)
        songCover = intent.getStringExtra(SONG_COVER)
        // Falls back to 0 when the Intent carries no pkId.
        pkId = intent.getLongExtra(keyPkId, 0)
        selectText = intent.getStringExtra(SELECT_TEXT)

        // When parseText returns null, lrcEntries keeps its empty list.
        LrcEntry.parseText(lyricsStr)?.let {
            lrcEntries = it
        }
    }

    override fun initView() {
        binding.actLyricsSelectTb.binding.imgBack.onClick {
            finish()
        }
        binding.actLyricsSelectTb.binding.tvAction.onClick {
            // Only selectedTexts is forwarded. If the selection is empty, a toast asks the user to
            // pick at least one line instead.
            if (selectedTexts.size > 0){
                startActivity(LyricsShareActivity.createIntent(activity,selectedTexts,userName,pkId,songName,songCover))
            }else{
                toast("请选择至少一句歌词")
            }
        }
        binding.actLyricsSelectRv.layoutManager = LinearLayoutManager(activity)
        // The adapter holds the current lrcEntries reference, so assigning a new list to
        // lrcEntries afterwards would not reach it.
        binding.actLyricsSelectRv.adapter = LyricsSelectRecyclerAdapter(R.layout.act_lyrics_select_rv_item, lrcEntries)
        binding.actLyricsSelectRv
                .addOnItemTouchListener(itemClickListener
                )
    }

    /**
     * Selections are kept in tap order, not lyric order. For example, tapping the third line and
     * then the first gives [third, first]. On deselect, remove drops the first element equal to
     * the entry's text or time.
     */
    private val itemClickListener = object : OnItemClickListener(){
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            val item = adapter.getItem(position) as LrcEntry
            if (item.isSelected) {
                item.isSelected = false
                selectedTexts.remove(item.text)
                selectedTimes.remove(item.time)
            } else {
                item.isSelected = true
                selectedTexts.add(item.text)
                selectedTimes.add(item.time)
            }
            // Redraws every row so that the changed isSelected flag becomes visible.
            adapter.notifyDataSetChanged()
        }
    }

    override fun initFinish() {
    }

    override fun initEvent() {
    }
}
