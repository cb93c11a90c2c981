/*
 * Lets the user pick one lyric line of a song as the starting point for a shared video. initStart
 * reads the song id, singer name and path from the intent, then fetches song data through
 * Retrofit. On a successful response, the lyric text is parsed into LrcEntry rows and shown in a
 * RecyclerView. Tapping a row single-selects it and records its text and time. The toolbar action
 * then opens MakeVideoActivity with that time.
 */
package com.selmerio.yanxi.view.makevideo.activity

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.util.DisplayMetrics
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityLyricsSelectMakeVideoBinding
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.lyricsshare.adapter.LyricsSelectRecyclerAdapter
import com.selmerio.yanxi.view.makevideo.MakeVideoActivity
import com.selmerio.yanxi.widget.lrcview.LrcEntry
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.Collections

class LyricsSelectMakeVideoActivity:BaseActivity(), ViewLifecycle {
    companion object {
        private const val U_NAME_KEY = "uName"
        private const val SONG_NAME_KEY = "songName"
        private const val SELECT_TEXT_KEY = "selectText"
        private const val SONG_COVER_KEY = "songCover"
        private const val LYRICS_KEY = "lyrics"

        /**
         * These extra keys are written by createIntent and read back in initStart.
         */
        val PK_ID_KEY = "pkId"
        val SINGERNAME = "singerName"
        val PATH = "path"

        /**
         * A null singerName or path is stored as is; initStart turns either one into an empty
         * string.
         */
        fun createIntent(context: BaseActivity, pid: Long, singerName: String?, path: String?): Intent {
            val intent = Intent(context, LyricsSelectMakeVideoActivity::class.java)
            intent.putExtra(PK_ID_KEY, pid)
            intent.putExtra(SINGERNAME, singerName)
            intent.putExtra(PATH, path)
            return intent
        }
    }
    lateinit var binding: ActivityLyricsSelectMakeVideoBinding


    private var pkId = 0L

    /**
     * This list is replaced only when parsing returns a list, so it stays empty if the lyrics
     * cannot be parsed.
     */
    private var lrcEntries = ArrayList<LrcEntry>()


    /**
     * These are the times of the selected entries, kept in step with selectedTexts; each tap
     * clears both and adds one item, so each holds at most one element.
     */
    private val selectedLrc = ArrayList<Long>()

    private var selectedTexts = ArrayList<String>()

    private var lyricsText = ""
    private var songName = ""
    private var songCover = ""
    private var path = ""
    private var singerName = ""
    private val itemClickListener = LyricsItemClickListener()

    /**
     * Selection is single-choice: tapping row 3 and then row 5 leaves only row 5 flagged, and the
     * two lists hold just row 5's text and time.
     */
    private inner class LyricsItemClickListener : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
            // This cast relies on the adapter holding only LrcEntry items, as set up in
            // setupViews.
            val selectItem = adapter.getItem(position) as LrcEntry
            selectedTexts.clear()
            selectedLrc.clear()
            adapter.data.forEach {
                (it as LrcEntry).isSelected = false
                adapter.notifyDataSetChanged()
            }
            selectItem.isSelected = true
            selectedTexts.add(selectItem.text)
            selectedLrc.add(selectItem.time)
            adapter.notifyDataSetChanged()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before builderInit, since the init hooks use it for the
        // toolbar and the list.
        binding = DataBindingUtil.setContentView(getActivity(), R.layout.activity_lyrics_select_make_video) as ActivityLyricsSelectMakeVideoBinding
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(this,binding.actLyricsSelectTb)
        // If the extra is missing, pkId stays 0 and that id is sent in the lyrics request.
        pkId = intent.getLongExtra(PK_ID_KEY, 0)
        singerName = intent.getStringExtra(SINGERNAME) ?: ""
        path = intent.getStringExtra(PATH) ?: ""

        loadLyrics()
        // These display metrics are only written to the log and do not affect the layout.
        val dm = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(dm)
         val  widthPixels = dm.widthPixels         // 屏幕宽（像素）
         val  heightPixels = dm.heightPixels    // 屏幕高（像素）
        val  densityDpi = dm.densityDpi         // 屏幕密度（dpi）

        LogUtil.log("屏幕的分辨率===" +ScreenUtils.getScreenWidthPixels() + "====" + ScreenUtils.getScreenHeightPixels())
        LogUtil.log("屏幕的分辨率2===" + widthPixels +"====" + heightPixels + "==" + ScreenUtils.getScreenDiagonalInches(this))


    }

    /**
     * 加载歌词
     */
    fun loadLyrics() {

        // The request runs on the IO scheduler, results arrive on the main thread, and
        // bindToLifecycle plus addDisposable tie the subscription to this screen.
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getSongPlayUrl(pkId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    override fun onError(e: Throwable) = super.onError(e)
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onComplete() = super.onComplete()

                    override fun onNext(value: SongPlayVO) {
                        val data = value.data
                        // Any other code, or a null payload, leaves the screen without a list or
                        // toolbar handlers.
                        if (value.code == 200 && data != null) {

                            val lyricsStr = data.songlrc
                            if (lyricsStr.isEmpty()) {
                                finish()
                                toast("资源暂无歌词")
                            }
                            // parseText may return null, in which case the earlier, empty list is
                            // kept.
                            val lvEntries = LrcEntry.parseText(lyricsStr)
                            if (lvEntries != null) {
                                lrcEntries = lvEntries
                            }
                            // The views are wired only here, so the adapter receives the list
                            // built from this response.
                            setupViews()
                        }
                    }
                })
    }

    /**
     * Only the message and the confirm button are visible, and touching outside does not close the
     * dialog.
     */
    override fun initView() {
        //弹窗
        val dialog = ConfirmDialog(this)
        dialog.messageView.text = "选择一句歌词即可, 分享的视频将从该句歌词开始"
        dialog.setCanceledOnTouchOutside(false)

        dialog.titleView.visibility = View.GONE
        dialog.cancelView.visibility = View.GONE
        dialog.confirmView.text = "确定"
        dialog.confirmView.setTextColor(resources.getColor(R.color.black_33))
        dialog.confirmView.setTextSize(16f)
        dialog.confirmView.onClick { dialog.dismiss() }
        dialog.show()

    }

    private fun setupViews() {
        binding.actLyricsSelectTb.binding.imgBack.onClick {
            finish()
        }
        binding.actLyricsSelectTb.binding.tvAction.onClick {
            // selectedTexts is the emptiness check, while selectedLrc supplies the time that is
            // passed on.
            if (selectedTexts.size <= 0) {
                toast("请选择至少一句歌词")
            } else {
                // Sorting in ascending order puts the earliest time at index 0; with single
                // selection, a list such as [12000] simply passes 12000.
                Collections.sort(selectedLrc) { o1, o2 -> if (o1 < o2) -1 else 1 }

                startActivity(
                        MakeVideoActivity.createIntent(getActivity(), pkId,selectedLrc.get(0),singerName, path
                        ))
            }
        }

        binding.actLyricsSelectRv.layoutManager = LinearLayoutManager(getActivity())
        binding.actLyricsSelectRv.adapter = LyricsSelectRecyclerAdapter(R.layout.act_lyrics_select_rv_item, lrcEntries)
        // Row taps are caught by a touch listener on the RecyclerView rather than by the adapter's
        // click callback.
        binding.actLyricsSelectRv.addOnItemTouchListener(itemClickListener)


    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    override fun onResume() {
        super.onResume()
        // This call is paired with onPageEnd in onPause, keyed by the class's simple name, so
        // analytics counts the time spent in the foreground.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }
}
