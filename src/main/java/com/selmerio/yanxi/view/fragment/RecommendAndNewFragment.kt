/*
 * Shows a paged song feed in a RecyclerView. In mode 0 it also ties each row's play icon and lyric
 * view to the shared MediaPlayerManager. The mode from the arguments picks the layout: mode 0 uses
 * a linear RecommendMoreRecyclerAdapter list and registers for player callbacks, while any other
 * mode uses a two-column MainSectionAdapter grid whose top visible cards show lyrics. FeedLoader
 * fetches pages through Retrofit and RxJava and appends them to the adapter. Player callbacks,
 * syncPlayback and row clicks all read and write the same cached playIcon, lrcView, musicUrl and
 * position fields, so they must agree on which row is playing. Child clicks on a row lead to
 * playback, the author's profile, follow, or the like/coin dialog, and that dialog's requests end
 * in updateLikeStatus.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.util.BoolUtils
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.DataBindingSectionQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.RecommendAndNewBinding
import com.selmerio.yanxi.entity.transfer.PlaySongEvent
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.NewsSongNum
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.dialog.LikeCoinDialog
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.adapter.MainSection
import com.selmerio.yanxi.view.adapter.MainSectionAdapter
import com.selmerio.yanxi.view.adapter.RecommendMoreRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.likeimageview.LikeImageView
import com.selmerio.yanxi.widget.lrcview.LrcView
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

/**
 * initStart must run before initView and initEvent, because both dereference adapter with !! and
 * initStart is where it is assigned.
 */
class RecommendAndNewFragment : BaseFragment(), ViewLifecycle,
    PlayerListener {

    override fun onLoaded(music: Music?) {
    }

    /**
     * Cancel and start do not flip just one row; they rebuild every row's state from the player,
     * so a change made on another screen is also shown here.
     */
    override fun onCancel() {
        syncPlayback()
    }

    override fun onPlayStart() {
        syncPlayback()
    }

    /**
     * Only the cached lyric view moves. Requiring musicUrl to contain the view's tag ties each
     * progress tick to the row whose song is loaded, so a cached view that shows a different song
     * is left alone.
     */
    override fun onProgress(duration: Int, position: Int) {
        // 只更新与当前歌曲对应的歌词控件
        if (lrcView != null && musicUrl != null && musicUrl!!.contains(lrcView!!.tag.toString())) {
            lrcView!!.updateTime(position.toLong())
        }
    }

    /**
     * Clears isPlay on every row, then resets the cached row to the play icon, time 0 and white
     * lyric text. Dropping lrcView makes later onProgress calls do nothing until syncPlayback or a
     * click caches a row again.
     */
    override fun onCompleted() {
        if (adapter != null) {
            val data = adapter!!.data
            for (mainSection in data) {
                mainSection.t.isPlay = false
            }
            if (playIcon != null && lrcView != null) {
                playIcon!!.backgroundResource = R.mipmap.fra_home_play
                lrcView!!.updateTime(0)
                lrcView!!.setCurrentColor(ContextCompat.getColor(activity, R.color.white))
                lrcView!!.setNotIntercept(false)
                lrcView = null
            }
        }
    }

    override fun onCode(percent: Int) {

    }

    /**
     * Same reset as onCompleted. The early return only skips the view reset; by that point the
     * isPlay flags of all rows are already false.
     */
    override fun onRetry() {
        if (adapter != null) {
            for (item in adapter!!.data) {
                item.t.isPlay = false
            }

            if (playIcon == null || lrcView == null) {
                return
            }
            playIcon!!.backgroundResource = R.mipmap.fra_home_play
            lrcView!!.updateTime(0)
            lrcView!!.setCurrentColor(ContextCompat.getColor(activity, R.color.white))
            lrcView!!.setNotIntercept(false)
            lrcView = null
        }

    }

    /**
     * 0 selects the linear list with playback controls. Any other value selects the grid, and that
     * value is also sent to getRecommendList as the list type.
     */
    private var mode: Int = 0

    private lateinit var binding: RecommendAndNewBinding
    /**
     * Created in onCreateView, so anything that calls loadPage must not run before the view is
     * inflated.
     */
    private lateinit var models: FeedLoader
    /**
     * Null until initStart. Both adapter types are built over the items list, which is also handed
     * to setNewData in initView.
     */
    private var adapter: DataBindingSectionQuickAdapter<MainSection, DataBindingViewHolder>? = null
    private val items = ArrayList<MainSection>()

    /**
     * Holds the single delayed re-check thread started by checkNewSongs. It is never cleared, so
     * at most one such thread is started for each fragment instance.
     */
    private var refreshThread: Thread? = null
    /**
     * With lrcView, these are the views of the row taken to be playing. syncPlayback and the click
     * listeners set them; stop, retry and pause paths clear them.
     */
    private var playIcon: ImageView? = null
    private var lrcView: LrcView? = null

    /**
     * Starts at -1 and is only written in syncPlayback, which copies playPosition into it while
     * the matching song is paused. setUserVisibleHint reads it to whiten that row's lyric.
     */
    private var lastPosition = -1
    /**
     * Adapter position of the playing row, or -1 when there is none. clearPlayingItem reads it to
     * reset the old row, so it must still hold the old value when a new song starts.
     */
    private var playPosition = -1
    /**
     * URL of the song most recently tapped or found playing in syncPlayback. onProgress matches it
     * against the lyric view's tag.
     */
    private var musicUrl: String? = null
    /**
     * 使用懒加载确保View只创建一次
     */
    val emptyData: LayoutEmptyViewBinding by lazy {
        // Set as the adapter's empty view when page 1 comes back with no songs. errorNetwork's
        // retry button also swaps it in before reloading.
        val emptyBinding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        emptyBinding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        emptyBinding.tvToast.setText("找不到啊找不到")
        emptyBinding.btnOk.visibility = View.GONE

        emptyBinding
    }
    /**
     * 使用懒加载确保View只创建一次
     */
    val errorNetwork: LayoutEmptyViewBinding by lazy {
        // FeedLoader.onError installs this view. Its button restores emptyData and calls
        // loadPage(false), which asks for the same page again, because a failed request never
        // advances page.
        val errorNetwork = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        errorNetwork.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        errorNetwork.tvToast.setText("糟糕！没网络！")
        errorNetwork.btnOk.setText("重试")
        errorNetwork.btnOk.onClick {
            adapter!!.setEmptyView(emptyData.root)
            models.loadPage(false)
        }

        errorNetwork
    }
    companion object {
        /**
         * The mode travels in the arguments Bundle rather than a field, so onCreate reads it back,
         * including after the system recreates the fragment.
         */
        fun newInstance(mode: Int): RecommendAndNewFragment {
            val fragment = RecommendAndNewFragment()
            fragment.buildArguments(mode)
            return fragment
        }
    }

    /**
     * Reuses an existing arguments Bundle so that keys already in it are kept. newInstance ignores
     * the returned Bundle.
     */
    private fun buildArguments(mode: Int): Bundle {
        var args: Bundle? = arguments
        if (args == null) {
            args = Bundle()
            arguments = args
        }
        args.putInt(Keys.FragmentKeys.showType, mode)

        return args
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0 for a missing key, so a fragment built without newInstance falls
        // into the linear list mode. A null arguments Bundle would throw here.
        mode = arguments.getInt(Keys.FragmentKeys.showType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_recommend_and_new, container, false)
        // FeedLoader is an inner class that reads binding and adapter, so it is created only after
        // binding is inflated.
        models = FeedLoader()
        builderInit()

        return binding.root
    }

    /**
     * Only mode 0 registers with the player, so the grid never receives onProgress or the other
     * PlayerListener callbacks.
     */
    override fun initStart() {
        if (mode == 0) {
            adapter = RecommendMoreRecyclerAdapter(items)
            MediaPlayerManager.getInstance().addListener(this)
        } else {
            adapter = MainSectionAdapter(items)
        }
    }

    override fun initView() {
        if (mode == 0) {
            binding.recycler.layoutManager = LinearLayoutManager(activity)
            adapter!!.setNewData(items)
            binding.recycler.adapter = adapter
        } else {
            // Two columns, so the scroll listener below treats the first visible position and the
            // next one as the top row of cards.
            val layoutManager = GridLayoutManager(activity, 2)
            binding.recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // On every scroll, isTop is cleared on all items and the grid is redrawn. Then
                    // only the first visible item and the one after it are marked top, and their
                    // lyric view is shown in place of the play count. Example: if position 6 is
                    // first visible, items 6 and 7 end up with isTop true and all others false.
                    val mainSectionAdapter = adapter as MainSectionAdapter
                    for (item in mainSectionAdapter.data) {
                        item.t.isTop = false
                    }
                    mainSectionAdapter.notifyDataSetChanged()
                    //头部可见歌曲部分卡片内部处理，显示LrcView 逻辑处理分割线
                    var headerPosition = layoutManager.findFirstVisibleItemPosition()
                    //view
                    val lrc = mainSectionAdapter.getViewByPosition(headerPosition, R.id.tv_songlrc)
                    val songNum = mainSectionAdapter.getViewByPosition(headerPosition, R.id.tv_playnums)
                    //model
                    val model = mainSectionAdapter.getItem(headerPosition)

                    // All three must exist. A row that is not laid out, or a position with no
                    // item, is skipped and stays unmarked.
                    if (model != null && lrc != null && songNum != null) {
                        //view
                        lrc.visibility = View.VISIBLE
                        songNum.visibility = View.GONE
                        //model
                        model.t.isTop = true
                    }
                    //第二张图
                    headerPosition += 1
                    // The next position, normally the second card of the same top row.
                    val lrc2 = mainSectionAdapter.getViewByPosition(headerPosition, R.id.tv_songlrc)

                    val songNum2 = mainSectionAdapter.getViewByPosition(headerPosition, R.id.tv_playnums)

                    val model2 = mainSectionAdapter.getItem(headerPosition)

                    if (model2 != null && lrc2 != null && songNum2 != null) {
                        lrc2.visibility = View.VISIBLE
                        songNum2.visibility = View.GONE
                        model2.t.isTop = true
                    }
                }
            })
            binding.recycler.layoutManager = layoutManager
            adapter!!.setNewData(items)
            binding.recycler.adapter = adapter
        }
        // Tapping the new-songs hint reloads from page 1, which replaces the list and clears the
        // hint's cause.
        binding.tvHint.onClick { models.loadPage(true) }

        binding.swipeRefresh.setRefreshHeader(RefreshAnimationHeader(activity))
        // The refresh layout's own load-more stays off; paging uses the adapter's load-more.
        binding.swipeRefresh.setEnableLoadMore(false)
    }



    override fun initEvent() {
        binding.recycler.addOnItemTouchListener(itemChildClickListener)
        binding.recycler.addOnItemTouchListener(itemClickListener)
        // A pull refresh reloads page 1 and forgets the playing row. syncPlayback then searches
        // the rows that are bound right now, before the new page has arrived, and finds the
        // playing song again if it is there.
        binding.swipeRefresh.setOnRefreshListener {
            models.loadPage(true)
            playPosition = -1
            syncPlayback()
        }
        // Adapter load-more asks for the page currently held in FeedLoader.page, which the last
        // non-empty load has already advanced.
        adapter!!.setOnLoadMoreListener(
                {
                    models.loadPage(false)
                },
                binding.recycler
        )
        /** 获取触发动作的最小距离  */
        val viewConfiguration: ViewConfiguration = ViewConfiguration.get(app.application)
        // The system touch slop for this device, in pixels, is handed to ScrollVisibilityListener.
        val touchSlop: Int = viewConfiguration.getScaledTouchSlop()

        binding.recycler.addOnScrollListener(ScrollVisibilityListener(touchSlop))
    }

    override fun initFinish() {
        // page starts at 1, so the first load fetches page 1. With isRefresh false the rows are
        // appended and loadMoreComplete is called.
        models.loadPage(false)
    }

    override fun onResume() {
        super.onResume()
        // Page tracking is keyed by the class simple name and paired with onPageEnd in onPause.
        // The resync afterwards covers playback changes made while another screen was shown.
        MobclickAgent.onPageStart(this::class.java.simpleName)
        syncPlayback()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // When the page becomes visible and the player is not playing, the lyric at lastPosition
        // is set back to white. If lastPosition is -1 or that row is not laid out, no view is
        // found and nothing changes.
        if (isVisibleToUser && adapter != null && adapter is RecommendMoreRecyclerAdapter) {
            val lrc = adapter!!
                .getViewByPosition(binding.recycler, lastPosition, R.id.fra_home_rv_recommend_lrc)
            if (lrc != null) {
                val player = MediaPlayerManager.getInstance()
                if (!player.isPlaying) {
                    (lrc as LrcView).setCurrentColor(ContextCompat.getColor(activity, R.color.white))
                }
            }
        }
    }

    /**
     * Walks every adapter position and sets isPlay only where the player's current song pk equals
     * the row's song_id and the player is playing. Rows with attached views are then restyled. The
     * playing row gets a pause icon and yellow lyric and becomes the cached playIcon/lrcView. A
     * paused match keeps a yellow lyric at the current position. Every other attached row goes
     * back to the play icon, time 0 and white. Example: with 10 rows and song 42 playing at row 3,
     * the loop covers 0..9 and playPosition becomes 3.
     */
    private fun syncPlayback() {
        if (adapter != null && adapter is RecommendMoreRecyclerAdapter) {
            val data = adapter!!.data
            // Size minus one makes 0..listSize cover every index. With empty data it is -1, the
            // range is empty and the loop body never runs.
            val listSize = data.size - 1
            var startSync = false  //加载完成后是否执行播放同步
            val mediaPlayerManager = MediaPlayerManager.getInstance()
            val playingMusic = mediaPlayerManager.getCurrentSong()
            // The previously cached lyric is updated first. If no row matches the current song,
            // the check after the loop drops it.
            if (lrcView != null) {
                lrcView!!.setCurrentColor(ContextCompat.getColor(activity, R.color.color_yellow_01))
                lrcView!!.updateTime(mediaPlayerManager.getCurrentPosition().toLong())
            }
            val adapter = this.adapter as RecommendMoreRecyclerAdapter
            for (i in 0..listSize) {
                // These lookups return null for rows that are not laid out, so off-screen rows
                // only get their isPlay flag updated.
                val playIcon = adapter.getViewByPosition(binding.recycler, i, R.id.fra_home_rv_recommend_iv_play)
                val lrc = adapter.getViewByPosition(binding.recycler, i, R.id.fra_home_rv_recommend_lrc)
                val mainSection = data[i]
                // The flag needs the same id and an active player; a paused player leaves the
                // matching row at isPlay false, which is handled in the else branch below.
                if (playingMusic != null && playingMusic.pk == mainSection.t.song_id.toLong() && mediaPlayerManager.isPlaying) {
                    mainSection.t.isPlay = true
                } else {
                    mainSection.t.isPlay = false
                }

                if (playIcon != null && lrc != null) {
                    playIcon as ImageView
                    lrc as LrcView
                    if (data[i].t.isPlay) {
                        playIcon.backgroundResource = R.mipmap.fra_home_pause
                        lrc.setNotIntercept(true)
                        // This caches the views of the playing row so that onProgress, onCompleted
                        // and onRetry can update them without searching the list again.
                        lrcView = lrc
                        this.playIcon = playIcon
                        lrcView!!.setCurrentColor(ContextCompat.getColor(activity, R.color.color_yellow_01))
                        startSync = true
                        musicUrl = mainSection.t.music_url
                        playPosition = i
                    } else {
                        if (playingMusic != null && playingMusic.pk == mainSection.t.song_id.toLong() && mediaPlayerManager.isPaused()) {
                            lrc.setCurrentColor(ContextCompat.getColor(activity, R.color.color_yellow_01))
                            lrc.updateTime(mediaPlayerManager.getCurrentPosition().toLong())
                            // playPosition still holds the row recorded before the pause, so that
                            // row becomes the one setUserVisibleHint will whiten.
                            lastPosition = playPosition
                        } else {
                            lrc.updateTime(0)
                            lrc.setCurrentColor(ContextCompat.getColor(activity, R.color.white))
                        }
                        playIcon.backgroundResource = R.mipmap.fra_home_play
                        lrc.setNotIntercept(false)
                    }
                }
            }
            if (!startSync) { //播放的歌曲可能不在列表中
                // musicUrl is left as it is; onProgress does nothing here only because lrcView
                // becomes null.
                lrcView = null
                playIcon = null
                playPosition = -1
            }
        }
    }

    override fun onDestroy() {
        // The listener is removed in both modes, although only mode 0 registered it. dispose runs
        // after super.onDestroy and handles the subscriptions collected through addDisposable.
        MediaPlayerManager.getInstance().removeListener(this)
        super.onDestroy()
        dispose()
    }

    /**
     * Loads pages for both modes and holds the next page number to request. page advances only
     * after a non-empty result, so an empty or failed response leaves it unchanged for a retry.
     */
    inner class FeedLoader {

        var page = 1

        fun loadPage(isRefresh: Boolean) {

            if (isRefresh) {
                page = 1
            }
            // Pull-to-refresh is disabled while a request is in flight. It is turned back on when
            // any result or an error arrives.
            binding.swipeRefresh.setEnabled(false)
            (
                    if (mode == 0) {
                        // Mode 0 asks for home songs by page. Other modes call getRecommendList
                        // with the mode value, the page and 18.
                        RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                            .getHomeSongs(page)
                    } else {
                        RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                            .getRecommendList(mode, page, 18)
                    }
                    )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<HomeListVO> {
                    // homesong is asserted non-null, so a response without it throws here. A
                    // refresh first clears the old rows and marks the leading items as top cards.
                    // Every song is then appended, page is advanced and, for a paging load, the
                    // load-more spinner is stopped.
                    override fun onNext(t: HomeListVO) {
                        val homesong = t.data.homesong!!
                        if (homesong.isNotEmpty()) {
                            binding.swipeRefresh.setEnabled(true)
                            binding.swipeRefresh.finishRefresh()
                            if (isRefresh){
                                // setNewData(null) leaves the adapter with an empty list, so the
                                // loop below rebuilds it from this page only.
                                adapter!!.setNewData(null)
                                if (t.data.homesong.size > 1) {
                                    t.data.homesong[0].isTop = true
                                }
                                if (t.data.homesong.size > 2) {
                                    t.data.homesong[1].isTop = true
                                }
                            }
                            for (bean in t.data.homesong) {
                                adapter!!.addData(MainSection(bean))
                            }
                            // Advanced only on a non-empty result. Example: after page 1 loads,
                            // page is 2, and the next loadPage(false) requests page 2.
                            page++
                            adapter!!.notifyDataSetChanged()
                            if (!isRefresh) {
                                adapter!!.loadMoreComplete()
                            }

                            // Only mode 1 starts the new-song check, and it does so after every
                            // successful load of that mode.
                            if (mode == 1) {
                                models.checkNewSongs()
                            }
                        } else {
                            binding.swipeRefresh.setEnabled(true)
                            binding.swipeRefresh.finishRefresh()
                            // An empty first page shows emptyData. An empty later page ends
                            // load-more with loadMoreEnd(true) and keeps the rows already shown.
                            if (page == 1) {//首次加载
                                adapter!!.setEmptyView(emptyData.root)
                            } else {
                                adapter!!.loadMoreEnd(true)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // Refresh is turned back on and the network error view is installed; the
                    // adapter shows it only while the list is empty. loadMoreFail marks a paging
                    // request as failed.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.swipeRefresh.setEnabled(true)
                        binding.swipeRefresh.finishRefresh()
                        adapter!!.setEmptyView(errorNetwork.root)
                        adapter!!.loadMoreFail()
                    }
                })
        }

        /**
         * Sends the first row's song_id to getNewSongCount and shows the hint when newcnt is not
         * 0. After the first success it starts one background thread that sleeps 60 * 1000 * 1.5 =
         * 90000 ms and then calls checkNewSongs once more. Because refreshThread stays set, that
         * second call starts no further thread. The adapter cast requires the grid mode, and
         * checkNewSongs is only called from the mode 1 path.
         */
        fun checkNewSongs() {
            val mainSectionAdapter = adapter as MainSectionAdapter
            if (mainSectionAdapter.data.size > 0) {
                RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                    .getNewSongCount(mainSectionAdapter.data[0].t.song_id)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())//申请流
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<NewsSongNum> {
                            override fun onNext(newsSongNum: NewsSongNum) {
                                if (newsSongNum.code == 200) {
                                    if (newsSongNum.newcnt != 0) {
                                        binding.tvHint.visibility = View.VISIBLE
                                    } else {
                                        binding.tvHint.visibility = View.GONE
                                    }
                                    // The text is set even when newcnt is 0; the hint is hidden in
                                    // that case.
                                    binding.tvHint.text = "新增了" + newsSongNum.newcnt.toString() + "个作品"
                                    if (refreshThread == null) {
                                        refreshThread = Thread(Runnable {
                                            Thread.sleep((60 * 1000 * 1.5).toLong())
                                            checkNewSongs()
                                        })
                                        refreshThread!!.start()
                                    }
                                }
                            }

                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            // Errors are ignored, so a failed check neither changes the hint nor
                            // starts the delayed re-check.
                            override fun onError(e: Throwable) {

                            }
                        })
            }
        }
    }

    /**
     * Resets the row at playPosition to its idle look, but only while its view holder is attached;
     * an off-screen row is skipped. It must run before playPosition is overwritten with a newly
     * tapped position, and the play-click branch keeps that order.
     */
    private fun clearPlayingItem() {
        if (playPosition != -1) {
            if (binding.recycler.findViewHolderForAdapterPosition(playPosition) == null) {
                return
            }
            val vHder = binding.recycler.findViewHolderForAdapterPosition(playPosition)!! as BaseViewHolder
            val playIcon = vHder.getView<View>(R.id.fra_home_rv_recommend_iv_play) as ImageView
            val lrc = vHder.getView<View>(R.id.fra_home_rv_recommend_lrc) as LrcView

            playIcon.backgroundResource = R.mipmap.fra_home_play
            lrc.setNotIntercept(false)
            lrc.updateTime(0)
            lrc.setCurrentColor(ContextCompat.getColor(activity, R.color.white))
        }
    }

    /**
     * 列表播放收藏、点赞功能
     */
    private fun showLikeDialog(bean: HomeListVO.Data.ListBean, iv_like: LikeImageView, tv_likenum: TextView) {
        // The dialog opens with the song's coin lock and praise state. Confirming the praise
        // option toggles the like. A coin option first fetches the server time with a new nonce
        // from CryptoUtils.nonce, and the coin request follows. The dialog is dismissed in every
        // case.
        val dialog = LikeCoinDialog(activity)
        dialog.lockState = bean.is_coin
        dialog.praised = BoolUtils.getBool(bean.islove)
        dialog.confirmText.onClick {
            if (dialog.selection == dialog.praiseOption) {
                likeSong(bean, iv_like, tv_likenum)
            } else if (dialog.selection == dialog.gold1Option) {
                requestServerTime(bean, iv_like, tv_likenum, 1, CryptoUtils.nonce().toString())
            } else if (dialog.selection == dialog.gold2Option) {
                requestServerTime(bean, iv_like, tv_likenum, 1, CryptoUtils.nonce().toString())
            }
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * 喜欢歌曲点赞“取消”单机事件--喜欢、不喜欢两个状态的管理，点赞的动画
     */
    fun likeSong(dataBean: HomeListVO.Data.ListBean, like: LikeImageView, likeNum: TextView) {
        // Requests the opposite of the current islove, converted through BoolUtils. The bean is
        // changed only after a 200 response, and updateLikeStatus then reloads the count and flags
        // from the server.
        val loveState = BoolUtils.getInt(!BoolUtils.getBool(dataBean.islove))
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
              .favour(dataBean.song_id.toLong(), loveState, 2)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    override fun onNext(t: MsgStateVO) {
                        if (t.code == 200) {
                            dataBean.islove = loveState
                            updateLikeStatus(dataBean, like, likeNum)
                        }

                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * 投币
     * 从服务器获取时间戳
     */
    private fun requestServerTime(bean: HomeListVO.Data.ListBean, iv_like: LikeImageView, tv_likenum: TextView, coin: Int, nounce: String) {
        // The timestamp comes from the server, not the device clock, and is passed with the nonce
        // to submitCoinLike. A non-200 code or an error shows a retry toast and sends no coin
        // request.
        RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java)
              .getServerTime()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<ServerTime> {
                    override fun onNext(t: ServerTime) {
                        if (t.code == 200) {
                            val timestamp = t.data
                            submitCoinLike(bean, iv_like, tv_likenum, coin, nounce, timestamp)
                        } else {
                            showToast("获取服务器数据失败请重试")
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        showToast("获取服务器数据失败请重试")
                    }
                })
    }

    /**
     * 提交投币
     */
    private fun submitCoinLike(bean: HomeListVO.Data.ListBean, iv_like: LikeImageView,
                               tv_likenum: TextView, coin: Int, nonce: String, timestamp: Long) {

        // The signature is the MD5 of key/value pairs in the fixed order coin_cnt, nonce, sid,
        // timestamp, followed by a fixed suffix. Example: coin 1, nonce 5, song 42, timestamp 100
        // hashes "coin_cnt1nonce5sid42timestamp100" plus the suffix. The same four values are then
        // sent in giveCoin.
        val signature = CryptoUtils.md5("coin_cnt" + coin.toString() + "nonce" + nonce + "sid" + bean.song_id + "timestamp" + timestamp + "SIGN_SECRET_PLACEHOLDER")
        RetrofitHolder.getApiRetrofit().create(ApiService.CoinApi::class.java)
              .giveCoin(bean.song_id.toLong(), coin, nonce, timestamp, signature)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    // A non-200 code shows the server's message. On success the counts are not
                    // changed locally; they are re-read through updateLikeStatus.
                    override fun onNext(t: MsgStateVO) {
                        if (t.code != 200) {
                            showToast(t.msg.toString())
                        } else {
                            updateLikeStatus(bean, iv_like, tv_likenum)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * 点赞状态更新
     */
    private fun updateLikeStatus(bean: HomeListVO.Data.ListBean, iv_like: LikeImageView, tv_likenum: TextView) {
        // Copies lovecount, is_love and is_coin from the server into the bean, so the row is right
        // when it is bound again. It then shows the unpraised icon with 点赞 when islove is 0, or
        // the praised icon with the count otherwise. The like animation plays after any response,
        // even a non-200 one, but not on error.
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)
              .getSplayArg(bean.song_id.toLong())
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<Splayarg> {
                    override fun onNext(likeStateBean: Splayarg) {
                        if (likeStateBean.code == 200) {
                            val data = likeStateBean.data
                            bean.song_love = data.lovecount
                            bean.islove = data.is_love
                            bean.is_coin = data.is_coin
                            if (iv_like != null && tv_likenum != null) {
                                if (bean.islove == 0) {
                                    iv_like.setBackgroundResource(R.mipmap.fra_home_unpraise)
                                    tv_likenum.setText("点赞")
                                } else {
                                    iv_like.setBackgroundResource(R.mipmap.fra_home_praise)
                                    tv_likenum.setText(bean.song_love.toString())
                                }
                            }
                        } else {
                            showToast(likeStateBean.msg)
                        }
                        iv_like.playAnimation()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                    }
                })
    }

    /**
     * Sends the toggled follow state for the song's author. On 200 the bean keeps the new isfocus,
     * and the follow button stays visible only while isfocus is 0, meaning not followed.
     */
    fun followUser(dataBean: HomeListVO.Data.ListBean, foucus: ImageView) {
        val myuserId = dataBean.myuser_id.toLong()
        val act = BoolUtils.getInt(!BoolUtils.getBool(dataBean.isfocus))
        RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
              .getUserAction(myuserId, act, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//申请流
                .observeOn(AndroidSchedulers.mainThread())//事件绑定在主线程，这样可以操作控件更新UI
                .subscribe(object : AuthObserver<UserInfoVO> {
                    override fun onNext(t: UserInfoVO) {
                        if (t.code == 200) {
                            dataBean.isfocus = act
                            if (foucus != null) {
                                if (dataBean.isfocus == 0) {
                                    foucus.visibility = View.VISIBLE
                                } else {
                                    foucus.visibility = View.INVISIBLE
                                }
                            }
                        } else {
                            showToast(t.msg)
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        LogUtil.log(e.message.toString())
                    }
                })
    }

    /**
     * Tapping a row opens the player screen for its song. If the row's views are attached, the row
     * is also marked playing and cached as playIcon, lrcView and playPosition before the player
     * reports anything.
     */
    private val itemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val m = adapter.getItem(position) as MainSection
            val ll_lrc = adapter.getViewByPosition(binding.recycler, position, R.id.fra_home_rv_recommend_iv_play)
            val lrc = adapter.getViewByPosition(binding.recycler, position, R.id.fra_home_rv_recommend_lrc)
            if (ll_lrc != null && lrc != null) {
                m.t.isPlay = true
                playIcon = ll_lrc as ImageView
                lrcView = lrc as LrcView
                playPosition = position
            }
            startActivity(SongPlayerActivity.createIntent(activity, m.t.song_id.toLong()))
        }
    }

    /**
     * Dispatches on the tapped child view. Profile, follow and like actions need a logged-in user;
     * otherwise the login screen opens. The profile is opened by nickname, which is asserted
     * non-null.
     */
    private val itemChildClickListener = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val m = adapter.getItem(position) as MainSection
            when (view.id) {
                R.id.iv_photo, R.id.tv_uname -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) {
                        startActivity(HeInfoActivity.createIntentWithName(activity, bean.nickname!!))
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }

                R.id.fra_home_rv_recommend_iv_play -> {
                    // The view holder is cast without a null check, which relies on the tapped row
                    // being attached, as it is during a tap.
                    val holder = binding.recycler.findViewHolderForAdapterPosition(position) as BaseViewHolder
                    playIcon = holder.getView<View>(R.id.fra_home_rv_recommend_iv_play) as ImageView
                    val lrc = holder.getView<View>(R.id.fra_home_rv_recommend_lrc) as LrcView
                    val songDetailBean = m.t
                    musicUrl = songDetailBean.music_url

                    // Tapping the playing row pauses the player and forgets the cached views.
                    // Otherwise every isPlay flag is cleared, this row is marked, and the player
                    // is either resumed or asked for this song.
                    if (songDetailBean.isPlay) {
                        playIcon!!.backgroundResource = R.mipmap.fra_home_play
                        lrc.setNotIntercept(false)
                        songDetailBean.isPlay = false
                        lrcView = null
                        playIcon = null
                        val viewHolderManager = MediaPlayerManager.getInstance()
                        viewHolderManager.pause()
                    } else {
                        //初始化所有Item的item.isPlay==false
                        val models = adapter.data as List<MainSection>
                        for (item in models) {
                            item.t.isPlay = false
                        }
                        lrc.setNotIntercept(true)
                        //当前点击Item的item.isPlay==true
                        songDetailBean.isPlay = true

                        val mp: MediaPlayerManager

                        mp = MediaPlayerManager.getInstance()
                        val playerMusic = mp.getCurrentSong()
                        //单例下的MediaPlayer不是第一次使用，按照PlayerState分点动作，
                        if (playerMusic != null && playerMusic.pk == songDetailBean.song_id.toLong()) {
                            // Same song: a paused player resumes, a stopped one gets a new
                            // PlaySongEvent, and a playing one is left alone.
                            if (mp.isPaused()) { //暂停
                                MediaPlayerManager.getInstance().resume()
                            } else {
                                if (!mp.isPlaying) {
                                    EventBus.getDefault().post(PlaySongEvent(songDetailBean.song_id.toLong()))
                                }
                            }
                        } else { //未播放或切换到新歌曲
                            // A different song, or none, posts a PlaySongEvent. clearPlayingItem
                            // then resets the previous row, which it finds through the
                            // playPosition that has not yet been updated.
                            EventBus.getDefault().post(PlaySongEvent(songDetailBean.song_id.toLong()))
                            clearPlayingItem()
                        }

                        playIcon!!.backgroundResource = R.mipmap.fra_home_pause
                        lrcView = holder.getView<View>(R.id.fra_home_rv_recommend_lrc) as LrcView
                        lrcView!!.setCurrentColor(ContextCompat.getColor(activity, R.color.color_yellow_01))
                    }
                    // Recorded last, so clearPlayingItem above still worked on the previous row.
                    playPosition = position
                }
                // view is the follow button itself, passed to followUser so it can be hidden after
                // a successful follow.
                R.id.fra_home_rv_recommend_follow -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) {
                        followUser(bean, view as ImageView)
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }
                R.id.fra_home_rv_recommend_iv_photo -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) {
                        startActivity(HeInfoActivity.createIntentWithName(activity, bean.nickname!!))
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }
                R.id.fra_home_rv_recommend_tv_name -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) { //是否登录
                        startActivity(HeInfoActivity.createIntentWithName(activity, bean.nickname!!))
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }
                // The like icon and the like count open the same dialog. The other view of the
                // pair is looked up by position and cast, so it must be laid out.
                R.id.fra_home_rv_recommend_iv_like -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) {
                        showLikeDialog(
                                bean, view as LikeImageView,
                                adapter.getViewByPosition(binding.recycler, position, R.id.fra_home_rv_recommend_tv_likenum) as TextView
                        )
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }
                // Mirror of the like-icon branch, with the tapped count view passed as the text
                // view.
                R.id.fra_home_rv_recommend_tv_likenum -> {
                    val bean = m.t
                    if (activity!!.userPreferences.isLogin) {
                        showLikeDialog(
                                bean,
                                adapter.getViewByPosition(binding.recycler, position, R.id.fra_home_rv_recommend_iv_like) as LikeImageView,
                                view as TextView
                        )
                    } else {
                        startActivity(LoginActivity.createIntent(activity))
                    }
                }
            }
        }

    }

}
