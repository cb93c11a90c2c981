/*
 * Shows paged search results for posts in a pull-to-refresh list and keeps each row's play/pause
 * icon in step with the shared media player. The inner DataLoader runs one search request at a
 * time and fills CommunityListAdapter. The fields page, totalPage and loadingMore are shared by
 * every caller of loadData and decide which page is requested. Resuming, changing the sort and
 * pulling to refresh all start again from page 1, while load-more moves on one page. Player
 * callbacks then compare the current song with the loaded rows. The search type and keyword must
 * be set through newInstance before onCreate reads them.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentSearchPageBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.entity.net.HomeSearchNewBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.view.community.adapter.CommunityListAdapter
import com.selmerio.yanxi.view.window.ReplyInputWindow
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import com.selmerio.yanxi.R

/**
 * @Description 搜索帖子的页面
 */
class SearchPagerTieziFragment : BaseFragment(), ViewLifecycle, PlayerListener {

    private val views by lazy { Views() }
    private lateinit var binding: FragmentSearchPageBinding
    /**
     * Sent as the sort parameter of the search; only updateSortType changes it.
     */
    private var sortType: Int = 0
    private lateinit var models: DataLoader
    /**
     * Callers set this before calling loadData: false restarts at page 1 and replaces the list,
     * true advances one page and appends.
     */
    private var loadingMore = false
    private val adapter = CommunityListAdapter(true)
    /**
     * A failed load-more decrements it again, so the next load-more retries the same page.
     */
    private var page = 1         // 当前页
    private var totalPage = 1    // 总页数
    private var text = ""        // 搜索关键词
    private var type: Int = 0    // 搜索类型
    /**
     * Row index last opened or found playing, or -1 for none; updatePlayState marks a row as
     * playing only when its index equals this.
     */
    private var playingPosition = -1

    //数据为空时页面
    val emptyData by lazy {
        // Built lazily from the activity's inflater, so it is first read only after the fragment
        // is attached; the button is hidden because there is nothing to retry.
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "找不到啊找不到"
        binding.btnOk.visibility = View.GONE
        binding
    }

    //网络不佳时的页面
    val errorNetwork by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        // Puts the empty-result view back before reloading, so an empty success does not keep
        // showing the network-error layout; the reload reuses the current loadingMore flag.
        binding.btnOk.onClick {
            adapter.emptyView = emptyData.root
            models.loadData()
        }
        binding
    }

    private val replyWindow by lazy { ReplyInputWindow(activity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads what putFragmentArgs stored; without those arguments these calls fail.
        type = arguments.getInt(Keys.FragmentKeys.fragmentType)
        text = arguments.getString(Keys.FragmentKeys.titleText)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentSearchPageBinding>(inflater, R.layout.fragment_search_page_item, container, false)
        // models is lateinit and onResume, updateSortType and the retry button all call it, so it
        // must be assigned before any of them can run.
        models = DataLoader()
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // Paired with removeListener in onDestroy.
        MediaPlayerManager.getInstance().addListener(this)
    }

    override fun initView() {
        binding.lvDataList.layoutManager = LinearLayoutManager(activity)
        binding.lvDataList.adapter = adapter
    }

    /**
     * Share, comment, like and row taps all go to openEssay; nothing is done in place in the list.
     */
    override fun initEvent() {
        //分享
        adapter.forwardListener = { openEssay(it) }

        //评论
        adapter.remarkListener = { openEssay(it) }

        //赞
        adapter.favourListener = { openEssay(it) }

        //打开帖子
        adapter.itemClickListener = { openEssay(it) }

        //下拉刷新
        binding.laRefresh.setOnRefreshListener {
            // Clearing the flag makes loadData restart at page 1 and replace the list.
            loadingMore = false
            models.loadData()
        }
        binding.laRefresh.setColorSchemeResources(R.color.bg_color_01)

        //上拉加载更多
        adapter.setOnLoadMoreListener({
            loadingMore = true
            models.loadData()
        }, binding.lvDataList)
    }

    /**
     * 打开详细
     */
    private fun openEssay(position: Int) {
        // Assumes every adapter item is an Essay; another item type would throw here.
        val essayItem = adapter.data[position] as CommunityListVO.Data.Essay
        if (activity!!.userPreferences.isLogin) {
            startActivity(CommunityDetailActivity.createIntent(activity, essayItem.pk))
        } else {
            startActivity(LoginActivity.createIntent(activity))
        }
        // Saved so updatePlayState can treat this row as the playing one when its song is current.
        playingPosition = position
    }

    override fun initFinish() {}

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        // Every resume, including a return from the detail screen, reloads the list from the first
        // page.
        loadingMore = false
        totalPage = 1
        page = 1
        models.loadData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    /**
     * 跟新筛选参数
     */
    fun updateSortType(sortType: Int) {
        // A new sort makes earlier pages invalid, so paging starts over.
        this.sortType = sortType
        loadingMore = false
        totalPage = 1
        page = 1
        models.loadData()
    }

    inner class Views

    inner class DataLoader {
        fun loadData() {
            if (!loadingMore) {
                page = 1
            } else {
                // With page 2 and totalPage 3, load-more requests page 3; on the next call 3 >= 3,
                // so it returns without a request.
                if (page >= totalPage) return else page += 1
            }

            // Refresh stays off while a request is in flight, so refresh and load-more cannot
            // overlap; every result path turns it back on.
            binding.laRefresh.isEnabled = false
            loadingDialog.show()

            LogUtil.log("搜索请求参数===${type}===${text}==${sortType}==${page}")

            // Asks for 20 items per page.
            RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                    .getNewSearch(this@SearchPagerTieziFragment.type, text, sortType, 20, page)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<HomeSearchNewBean> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Stored so that dispose() in onDestroy can cancel an unfinished
                            // request.
                            addDisposable(d)
                        }

                        override fun onNext(t: HomeSearchNewBean) {
                            if (t.code == 200) {
                                LogUtil.log("搜索结果=" + t.data.datalist)
                                loadingDialog.dismiss()
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                //判断是否是加载更多
                                if (loadingMore) {
                                    adapter.loadMoreComplete()
                                } else {
                                    // A fresh load clears the old rows before the new ones are
                                    // built.
                                    adapter.setNewData(null)
                                }
                                //添加数据到adapter
                                val tempData = t.data.datalist
                                val listData = ArrayList<CommunityListVO.Data.Essay>()
                                for (essay in tempData) {
                                    // Converts each search item to the Essay type the adapter
                                    // uses, turning pk into a Long; a null item throws here.
                                    listData += CommunityListVO.Data.Essay(
                                            essay!!.pk.toLong(), essay.author, essay.forward, essay.origin
                                            , essay.remark_count, essay.create_time, essay.forward_count
                                            , essay.love_count, essay.is_love, essay.txt
                                            , essay.songs, essay.essaypict, essay.essay_type
                                            , essay.is_delete, essay.songlist, essay.link
                                            , essay.etype, essay.forum, essay.is_top
                                            , essay.is_hot, essay.is_lock
                                    )
                                }
                                // Page 1 replaces the list and later pages append to it.
                                if (page == 1) adapter.setNewData(listData) else adapter.addData(listData)

                                val total = t.data.totalpage
                                // The empty view is only shown by the adapter while the list has
                                // no rows.
                                if (tempData.size == 0) {
                                    adapter.emptyView = emptyData.root
                                }
                                totalPage = total
                                if (page >= total) {
                                    if (adapter.data.size < 10) {
                                        // At the last page, lists with fewer than 10 rows pass
                                        // true to loadMoreEnd. For example, one page of 6 results
                                        // gives true, and 15 rows over two pages give the plain
                                        // call.
                                        adapter.loadMoreEnd(true)
                                    } else {
                                        adapter.loadMoreEnd()
                                    }
                                }
                            } else {
                                showToast(t.msg)
                                loadingDialog.dismiss()
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                if (loadingMore) {
                                    adapter.loadMoreFail()
                                    // Undoes the increment from loadData, so a retried load-more
                                    // asks for the same page.
                                    --page
                                }
                            }

                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            loadingDialog.dismiss()
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            // Swaps in the retry layout; it shows only if the list is empty.
                            adapter.emptyView = errorNetwork.root
                            if (loadingMore) {
                                adapter.loadMoreFail()
                                --page
                            }
                        }
                    })
        }
    }

    override fun onLoaded(musicData: Music?) {

    }

    override fun onPlayStart() {
        updatePlayState()
    }

    override fun onCancel() {
        updatePlayState()
    }

    override fun onProgress(position: Int, allTime: Int) {

    }

    override fun onCompleted() {
        // Resets every row's flag and the last icon, but keeps playingImage, unlike onRetry.
        if (playingImage != null) {
            for (essay in adapter.data) essay.isPlay = false
            playingImage!!.backgroundResource = R.mipmap.fra_communitylist_player
        }
    }

    override fun onCode(errorCode: Int) {

    }

    override fun onRetry() {
        // Clears all flags and drops the icon reference, so no row is treated as playing.
        for (essay in adapter.data) essay.isPlay = false
        if (playingImage != null) {
            playingImage!!.backgroundResource = R.mipmap.fra_communitylist_player
            playingImage = null
        }
    }

    /**
     * Goes over every loaded row and marks it as playing only when the player is playing, the
     * current song's pk equals the first song's pk of that essay, and the row index equals
     * playingPosition. Rows whose view is not found only get their flag changed.
     */
    private fun updatePlayState() {
        val cacheSize = adapter.data
        val max = cacheSize.size - 1
        var isWork = false
        val manager = MediaPlayerManager.getInstance()
        val playingSong = manager.getCurrentSong()

        for (i in 0..max) {

            // Returns null when that row's view is not available, so only the flag is updated for
            // it.
            val btnPlay = adapter.getViewByPosition(binding.lvDataList, i, R.id.communitylist_song_iv_player)
            val essayItem = cacheSize[i] as CommunityListVO.Data.Essay

            if (playingSong != null) {
                if (essayItem.songs != null && essayItem.songs.size > 0
                        && playingSong.pk == essayItem.songs[0].pk && playingPosition == i && manager.isPlaying) {
                    essayItem.isPlay = true
                } else {
                    essayItem.isPlay = false
                }
            } else {
                essayItem.isPlay = false
            }

            btnPlay?.let {
                it as ImageView
                // Reads the flag that was just set above for this row.
                if (cacheSize[i].isPlay) {
                    it.backgroundResource = R.mipmap.fra_communitylist_pause
                    playingImage = it
                    playingPosition = i
                    isWork = true
                } else {
                    it.backgroundResource = R.mipmap.fra_communitylist_player
                }
            }
        }
        // If no row's icon showed pause, the playing state is cleared so a stale row is not
        // matched later.
        if (!isWork) {
            playingImage = null
            playingPosition = -1
        }
    }


    /**
     * Icon view of the row last shown as playing; the player callbacks reset its image.
     */
    private var playingImage: ImageView? = null

    fun putFragmentArgs(fragmentType: Int, text: String): Bundle {
        // Reuses an existing bundle so that other arguments already set stay in place.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putInt(Keys.FragmentKeys.fragmentType, fragmentType)
        arguments.putString(Keys.FragmentKeys.titleText, text)
        return arguments
    }

    companion object {
        /**
         * Stores type and keyword as arguments so that onCreate can read them.
         */
        fun newInstance(fragmentType: Int, text: String): SearchPagerTieziFragment {
            val fragment = SearchPagerTieziFragment()
            fragment.putFragmentArgs(fragmentType, text)
            return fragment
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the requests stored through addDisposable before the listener is removed.
        dispose()
        MediaPlayerManager.getInstance().removeListener(this)
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
