/*
 * Shows a paged, pull-to-refresh list of songs loaded from UserApi2.getKSongList and handles
 * per-row play and like events, passing them on to an optional TimedRowListener. Each resume or
 * refreshList call posts a refresh: it bumps loadGeneration, clears the list that the adapter
 * shares and requests page 1. Responses pass through handleHallBean and handleSongData, which set
 * nextPage and isLastPage, attach or detach load-more and append the songs. recyclerView is
 * assigned in initStart, so initStart has to run before initView and initEvent, which use it.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.AppConfig
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.KSongHallBean
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.library.swipe.OnLoadMoreListener
import com.selmerio.yanxi.library.swipe.SuperRecyclerView
import com.selmerio.yanxi.library.swipe.listener.OnItemClickListener2
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.adapter.KSongHallAdapter
import com.selmerio.yanxi.view.singsong.listener.TimedRowListener
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class CoverFragment : BaseFragment(), ViewLifecycle, OnLoadMoreListener, SingSongListener {


    private lateinit var mainView: View
    private lateinit var recyclerView: SuperRecyclerView
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Page requested on load-more; it is set to page + 1 only when the response shows more pages
     * remain.
     */
    private var nextPage = 0
    /**
     * When true, onLoadMore does nothing and the load-more listener is removed.
     */
    private var isLastPage = false
    private lateinit var emptyIcon: ImageView
    private lateinit var emptyMsg: TextView
    private lateinit var emptyBtn: TextView
    private lateinit var corverAdapter: KSongHallAdapter
    private var callBack: TimedRowListener<KSongHallBean.Song>? = null
    private var uid = 0L
    private var kid = 0L
    private var type = 0
    private var list = ArrayList<KSongHallBean.Song>()
    /**
     * Index of the row last chosen to play, or -1 before any row has been chosen; it is used to
     * clear that row's playing flag when another row is pressed.
     */
    private var playingPosition = -1 //正在播放
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener
    /**
     * Counts refreshes; each loadPage captures it, so a response that arrives after a newer
     * refresh is dropped instead of being appended to the cleared list.
     */
    private var loadGeneration = 0


    companion object Factory {
        /**
         * Stores the show type and song id in the arguments, which onCreate later reads back.
         */
        fun createInstance(showType: Int, showKid: Long): CoverFragment {
            val f = CoverFragment()
            f.putArguments(showType, showKid)
            return f
        }
    }

    /**
     * Creates the Bundle if needed so that both keys land in one Bundle, even if arguments were
     * set earlier.
     */
    private fun putArguments(showType: Int, showKid: Long): Bundle {
        if (arguments == null) {//保证arguments不空
            arguments = Bundle()
        }
        arguments!!.apply {
            putInt(Keys.FragmentKeys.showType, showType)
            putLong(Keys.FragmentKeys.pkId, showKid)
        }
        return arguments!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments non-null, so the fragment must be built through createInstance or be
        // given arguments some other way.
        this.type = arguments!!.getInt(Keys.FragmentKeys.showType)
        this.kid = arguments!!.getLong(Keys.FragmentKeys.pkId)

    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mainView = inflater!!.inflate(R.layout.fragment_corver, null)
        builderInit()
        return mainView
    }


    override fun initEvent() {
        refreshListener = object : SwipeRefreshLayout.OnRefreshListener {
            /**
             * Called when a swipe gesture triggers a refresh.
             */
            override fun onRefresh() {
                LogUtil.log("下拉刷新")
                // Invalidates any page request still in flight, so its result cannot mix with the
                // new first page.
                loadGeneration++
                list.clear()
                corverAdapter.notifyDataSetChanged()
                loadPage(1)
                callBack?.onPlay()
            }

        }
        recyclerView.setRefreshListener(refreshListener)
        corverAdapter.setItemClickListener(object : OnItemClickListener2 {
            override fun onItemClick(position: Int, type: Int) {
                LogUtil.log("条目点击事件")
            }
        })
    }

    override fun initView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.moreProgressView.layoutParams.width=ViewGroup.LayoutParams.MATCH_PARENT
        recyclerView.setRefreshingColorResources(
                R.color.color_yellow_01,
                R.color.color_yellow_01,
                R.color.color_yellow_01,
                R.color.color_yellow_01)

        // The fragment and adapter share this instance from here on, so every later change to list
        // must be followed by an adapter notify.
        list = ArrayList()
        corverAdapter = KSongHallAdapter(activity!!, list, this)
        recyclerView.adapter = corverAdapter

    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        // Posting defers the refresh until the swipe layout has been laid out. Every resume
        // therefore reloads from page 1.
        recyclerView.swipeToRefresh.post(object : Runnable {
            override fun run() {
                refreshListener.onRefresh()
            }
        })
    }

    /**
     * The arguments are ignored; paging comes only from nextPage and isLastPage.
     */
    override fun onLoadMore(loadNum: Int, read: Int, position: Int) {
        if (!isLastPage) {
            loadPage(nextPage)
        }
    }

    override fun initStart() {
        uid = activity!!.userPreferences.uid
        recyclerView = mainView.findViewById(R.id.recyclerView)
        val emptyView = recyclerView.emptyView
        emptyIcon = emptyView.findViewById(R.id.img_icon)
        emptyMsg = emptyView.findViewById(R.id.tv_toast)
        emptyBtn = emptyView.findViewById(R.id.btn_ok)
        emptyMsg.visibility = View.VISIBLE
        emptyBtn.onClick { }
    }

    override fun initFinish() {
    }

    /**
     * 播放条目
     */
    override fun onStateChanged(isPlaying: Boolean, position: Int): Boolean {
        // Out-of-range positions leave the state as it is by returning isPlaying unchanged.
        if (position < 0 || position >= list.size || list.size <= 0) return isPlaying
        LogUtil.log("改变了播放状态==$isPlaying==$position")
        // Pressing a different row first switches the previous row's playing flag off and redraws
        // only its "play" payload.
        if (playingPosition != -1 && playingPosition != position) {
            if (playingPosition < list.size) {
                if (list[playingPosition].isPlaying) {
                    list[playingPosition].isPlaying = false
                    corverAdapter.notifyItemChanged(playingPosition, "play")
                }
            }
        }
        // The return value is the row's new state. For example, tapping idle row 3 (isPlaying
        // false) calls onItemSelected, sets playingPosition to 3 and returns true, while tapping
        // it again calls isItemEnabled and returns false.
        if (!isPlaying) {
            callBack?.onItemSelected(list[position], position)
            playingPosition = position
        } else {
            callBack?.isItemEnabled(list[position], position)
        }
        return !isPlaying
    }

    override fun onResultChanged(isAccept: Boolean, position: Int): Boolean {
        if (position < 0 || position >= list.size || list.size <= 0) return isAccept
        // Accepting sends 0 and declining sends 1. The shown state is returned at once, but the
        // count in the list changes only after the server answers 200.
        toggleLove(list[position].kid, if (isAccept) 0 else 1, position)
        return isAccept
    }

    override fun onScrollStart(position: Int) {
        // Both scroll callbacks open the profile of the song's owner, using the adapter's songs
        // for the index.
        val song = corverAdapter.getSongs()[position]
        startActivity(HeInfoActivity.createIntentWithUid(activity!!, song.uid.toLong()))
    }

    override fun onScrollEnd(position: Int) {
        val song = corverAdapter.getSongs()[position]
        startActivity(HeInfoActivity.createIntentWithUid(activity!!, song.uid.toLong()))
    }

    fun setCallBack(listener: TimedRowListener<KSongHallBean.Song>) {
        callBack = listener
    }

    /**
     * 更新条目中的点赞数
     */
    fun updateLoveCount(isAdd: Boolean, kid: Long) {
        // Unlike setItemPaused and setItemPlaying, this goes on after a match, so every row with
        // that kid gets the flag and count change.
        if (list.size <= 0) return
        list.forEachIndexed { i, song ->
            if (kid == song.kid) {
                song.is_love = if (isAdd) 1 else 0
                if (isAdd) {
                    song.love_cnt += 1
                } else {
                    song.love_cnt -= 1
                }
                corverAdapter.notifyItemChanged(i, "love")
            }
        }
    }

    fun setItemPaused(kid: Long, position: Int) {
        if (list.size <= 0) return
        // Matches by kid and stops at the first matching row.
        list.forEachIndexed { i, song ->
            if (song.kid == kid) {
                song.isPlaying = false
                corverAdapter.notifyItemChanged(i, "play")
                return
            }
        }
    }

    fun setItemPlaying(kid: Long, position: Int) {
        if (list.size <= 0) return
        list.forEachIndexed { i, song ->
            if (song.kid == kid) {
                song.isPlaying = true
                corverAdapter.notifyItemChanged(i, "play")
                return
            }
        }
    }

    /**
     *下拉刷新/上拉加载
     */
    fun loadPage(page: Int) {
        // Nothing is requested when logged out, so after a refresh the list stays empty.
        if (!activity!!.userPreferences.isLogin) return
        val generation = loadGeneration
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
                .getKSongList(kid, if (type == 0) 1 else 2, page, AppConfig.instance.maxCount)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<KSongHallBean> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }


                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Only the refresh spinner is stopped. nextPage is unchanged, so the next
                        // load-more asks for the same page again.
                        recyclerView.setRefreshing(false)
                    }

                    public override fun onNext(value: KSongHallBean) {
                        // Drops a response that belongs to an earlier generation.
                        if (generation != loadGeneration) return
                        handleHallBean(value, page)
                    }
                })
    }

    private fun handleHallBean(value: KSongHallBean, page: Int) {
        recyclerView.setRefreshing(false)
        recyclerView.hideMoreProgress()
        // Both indicators are stopped for any code, but songs are appended only for 200.
        when (value.code) {
            200 -> {
                handleSongData(value, page)
            }
        }
    }

    private fun handleSongData(bean: KSongHallBean, page: Int) {
        val data = bean.data
        val totalpage = data.totalpage
        // Example: with totalpage 3, page 1 sets nextPage to 2 and keeps paging, and page 3 marks
        // the last page. With totalpage 0 it is marked last at once. A page above totalpage
        // matches neither branch below and keeps the earlier isLastPage.
        if (totalpage == 0) {
            isLastPage = true
        }
        when {
            page < totalpage -> {
                isLastPage = false
                this.nextPage = page + 1
            }
            page == totalpage -> isLastPage = true
        }
        if (isLastPage) {
            recyclerView.hideMoreProgress()
            recyclerView.removeMoreListener()
        } else {
            // Re-registers load-more on every page that is not the last.
            recyclerView.setupMoreListener(this, 1)
        }
        val songs: List<KSongHallBean.Song> = data.songs
        // The songs are appended, so page 1 after a refresh starts from the list that the refresh
        // emptied.
        list.addAll(songs)
        corverAdapter.notifyDataSetChanged()
    }

    private fun toggleLove(kid: Long, isPrize: Int, position: Int) {
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
                .loveKSong(kid, isPrize)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MsgStateVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                    }

                    public override fun onNext(value: MsgStateVO) {
                        handleLove(value)
                    }

                    private fun handleLove(value: MsgStateVO) {
                        when (value.code) {
                            200 -> {
                                // The row is found again by kid rather than by the original
                                // position, because a refresh may have changed the list before the
                                // reply arrived. If the song is gone, nothing is updated.
                                val i = list.indexOfFirst { it.kid == kid }
                                if (i < 0) return
                                // 0 means the like was removed, so the count drops by one. 1 adds
                                // one.
                                if (isPrize == 0) {
                                    list[i].is_love = 0
                                    list[i].love_cnt -= 1
                                    dispatchCallback(false, list[i].kid)
                                } else {
                                    list[i].is_love = 1
                                    list[i].love_cnt += 1
                                    dispatchCallback(true, list[i].kid)
                                }
                                corverAdapter.notifyItemChanged(i,"love")
                            }
                        }
                    }
                })
    }

    private fun dispatchCallback(isLove: Boolean, kid: Long) {
        // The callback gets 1 for show type 0 and 0 for any other type.
        if (type == 0) {
            callBack?.onProgress(isLove, kid, 1)
        } else {
            callBack?.onProgress(isLove, kid, 0)
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * Runs the same posted refresh as onResume, so the list reloads from page 1.
     */
    fun refreshList() {
        recyclerView.swipeToRefresh.post(object : Runnable {
            override fun run() {
                refreshListener.onRefresh()
            }
        })
    }


}
