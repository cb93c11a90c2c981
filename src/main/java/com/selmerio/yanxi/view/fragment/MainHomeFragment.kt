/*
 * Runs the home screen: a banner header, a two-column list of random songs followed by a refresh
 * item and the paged home song rows, and a toolbar that fades in as the list scrolls. Models
 * issues the three network requests and Views fills the banner header; loadRandom and loadHomeList
 * both rebuild the adapter from the shared sections list, and the loadingMore flag decides whether
 * loadHomeList replaces or appends. The scroll listener reads scrollThreshold, which stays 0 until
 * setBanners computes it. Every request is bound to the fragment lifecycle and its Disposable is
 * registered with the fragment, which disposes them in onDestroy.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.ColorUtils
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.util.LogUtil
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.base.view.bannerlayout.CustomBanner
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.HomeSectionAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMainHomeViewBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.ListItemBannerBinding
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.HomeRandoListVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.apiRetrofit
import com.selmerio.yanxi.view.activity.Live2DActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.activity.RankBoardsActivity
import com.selmerio.yanxi.view.activity.SearchActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.WebActivity
import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 首页
 */
class MainHomeFragment : BaseFragment(),
        ViewLifecycle, MainActivity.Refreshable {

    /**
     * Created on first use; its loaders read and write the fragment's bindings, adapter and paging
     * fields directly.
     */
    val models by lazy { Models() }

    val views by lazy { Views() }

    private lateinit var binding: FragmentMainHomeViewBinding
    /**
     * Banner header, inflated with no parent and attached to the list only as the adapter's header
     * view in initView.
     */
    private lateinit var headBinding: ListItemBannerBinding

    private lateinit var homeAdapter: HomeSectionAdapter
    /**
     * Kept as a field so that reload can call onRefresh itself after its delay, as if the user had
     * pulled.
     */
    private lateinit var refreshListener: SwipeRefreshLayout.OnRefreshListener

    private lateinit var immersionBar: StatusBarHelper

    /**
     * Every section row loaded so far in display order: random songs first, then home rows
     * appended page by page. The refresh item is not in it, so each full rebuild of the adapter
     * draws from this list.
     */
    private val sections = ArrayList<HomeSectionAdapter.SectionItem>()

    /**
     * Running sum of every vertical scroll delta since the list was created; it is never reset.
     */
    private var scrollDistance = 0
    /**
     * Scroll distance over which the toolbar fades in. It stays 0 until setBanners runs, so before
     * that any positive scroll takes the fully coloured branch.
     */
    private var scrollThreshold = 0
    /**
     * Page last requested from the home list; load-more increments it and a failed load-more steps
     * it back.
     */
    private var page = 1
    private var totalPage = 1

    /**
     * Set to 1 by reload. The next scroll event past the threshold then paints the toolbar
     * transparent, because a ratio of 0 returns the first colour, and clears the flag.
     */
    private var bannerScrollOffset = 0

    /**
     * Stays true after the first load-more, because only reload sets it back to false, so later
     * home list loads keep appending.
     */
    private var loadingMore = false

    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_home_view, container, false)
        // Uses the fragment's own layoutInflater with no parent, so the header has no layout
        // params from a container until the adapter adds it.
        headBinding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_banner, null, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
        immersionBar = StatusBarHelper.with(this)
        // Status bar does not fit system windows and takes bg_color_06, the same colour the
        // toolbar fades into.
        immersionBar.fitsSystemWindows(false).statusBarColor(R.color.bg_color_06).init()
        StatusBarHelper.setTitleBar(activity, binding.toolbar)
    }

    override fun initView() {
        binding.laSearch.alpha = 0.4f
        binding.laRefresh.setColorSchemeResources(R.color.text_color_01)

        homeAdapter = HomeSectionAdapter(arrayListOf())

        // Two columns. Any Throwable thrown during a layout pass is caught and dropped instead of
        // propagating out of onLayoutChildren.
        binding.lvDataList.layoutManager = object : GridLayoutManager(activity, 2) {
            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Throwable) {
                }
            }
        }
        binding.lvDataList.adapter = homeAdapter

        // The header must exist before any banner data arrives, because setBanners only fills in
        // headBinding.
        homeAdapter.addHeaderView(headBinding.root)

    }

    override fun initEvent() {
        // A tap on a song row opens the player with that row's song_id; a tap on a view with id
        // la_cuocuo runs the same reload as refresh().
        homeAdapter.setOnItemChildClickListener { adapter: BaseQuickAdapter<Any, BaseViewHolder>, view, i ->
            when (view.id) {
                R.id.la_home_item -> {
                    val item = adapter.getItem(i) as HomeSectionAdapter.SectionItem
                    startActivity(SongPlayerActivity.createIntent(activity, item.t.song_id.toLong()))
                }
                R.id.la_cuocuo -> {
                    models.reload()
                }
            }
        }

        // Example: with a threshold of 400 and a total scroll of 100, the ratio is 0.25, so the
        // toolbar shows a quarter of bg_color_06 over transparent. Past 400 it is fully
        // bg_color_06, unless reload has just set bannerScrollOffset.
        binding.lvDataList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(view, dx, dy)
                scrollDistance += dy
                if (scrollDistance <= scrollThreshold) {
                    val f = scrollDistance.toFloat() / scrollThreshold
                    binding.toolbar
                            .setBackgroundColor(ColorUtils.blendARGB(
                                    Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.bg_color_06), f))
                } else {
                    if (bannerScrollOffset == 0) {
                        binding.toolbar.setBackgroundColor(ColorUtils.blendARGB(
                                Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.bg_color_06), 1f))
                    } else {
                        binding.toolbar.setBackgroundColor(ColorUtils.blendARGB(
                                Color.TRANSPARENT, ContextCompat.getColor(activity, R.color.bg_color_09), 0f))
                        bannerScrollOffset = 0
                    }
                }
            }
        })

        // A pull reloads only the random songs and the banners, never the paged home list. With an
        // empty adapter nothing is requested and the spinner is simply stopped.
        refreshListener = SwipeRefreshLayout.OnRefreshListener {
            if (homeAdapter.data.size > 0) {
                models.loadRandom()
                models.loadBanner()
            } else {
                binding.laRefresh.isEnabled = true
                binding.laRefresh.isRefreshing = false
            }
        }
        binding.laRefresh.setOnRefreshListener(refreshListener)

        // Setting loadingMore before the call makes loadHomeList advance the page and append
        // rather than restart at page 1.
        val listener = object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                loadingMore = true
                models.loadHomeList()
            }
        }
        homeAdapter.setOnLoadMoreListener(listener, binding.lvDataList)

        // The Live2D screen needs a logged-in user; otherwise the login screen opens and is given
        // a path built from the current activity.
        binding.ivLive2d.onClick {
            if (activity!!.userPreferences.isLogin) {
                startActivity(Live2DActivity.newIntent(activity))
            } else {
                startActivity(LoginActivity.createIntent(activity, activityToView(activity, activity.newPath())))
            }
        }

        binding.laSearch.onClick {
            startActivity(SearchActivity.createIntent(activity))
        }

    }

    override fun initFinish() {
        // The three requests run in parallel and their responses can arrive in any order.
        // loadRandom and a first-page loadHomeList each rebuild the adapter from sections, so
        // whichever finishes last sets what is shown.
        models.loadHomeList()
        models.loadRandom()
        models.loadBanner()
    }

    /**
     * Entry point MainActivity uses through Refreshable.
     */
    override fun refresh() {
        models.reload()
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause under the same page name, so the analytics tool can
        // time the visit.
        MobclickAgent.onPageStart("Recomand")
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("Recomand")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the request subscriptions that the observers registered through addDisposable.
        dispose()
    }

    /**
     * Inflated once and reused as the adapter's empty view, both when the home list is empty and
     * while a retry is running; its button is hidden.
     */
    val emptyData by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "找不到啊找不到"
        binding.btnOk.visibility = View.GONE
        binding
    }
    /**
     * Empty view shown after a failed home list request. Retry swaps in emptyData first, then asks
     * for the list again using the current loadingMore value.
     */
    val errorNetwork by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        binding.btnOk.onClick {
            homeAdapter.setEmptyView(emptyData.root)
            models.loadHomeList()
        }
        binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class Models {

        /**
         * Scrolls to the top and shows the spinner, then after 1000 ms flags the toolbar reset and
         * runs the pull handler. As a result, only random songs and banners are fetched, and only
         * when the adapter already holds data.
         */
        fun reload() {
            loadingMore = false
            binding.lvDataList.smoothScrollToPosition(0)
            binding.laRefresh.visibility = View.VISIBLE
            binding.laRefresh.isRefreshing = true
            ThreadUtil.runDelayed(1000) {
                bannerScrollOffset = 1
                refreshListener.onRefresh()
            }
        }

        /**
         * A null or empty banner list leaves the current banners in place; errors only go to the
         * AuthObserver default.
         */
        fun loadBanner() {
            apiRetrofit
                    .create(ApiService.HomeApi::class.java)
                    .homeBanners
                    .compose(this@MainHomeFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<HomeBannerListVO> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            this@MainHomeFragment.addDisposable(d)
                        }

                        override fun onNext(t: HomeBannerListVO) {
                            handleBanners(t)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        private fun handleBanners(t: HomeBannerListVO) {
                            val banners = t.list
                            if (banners != null && banners.isNotEmpty()) {
                                views.setBanners(banners)
                            }
                        }

                    })
        }

        /**
         * Rebuilds the adapter around a fresh batch of random songs placed ahead of the existing
         * sections.
         */
        fun loadRandom() {

            // Refresh is disabled while the request is in flight. Any response or failure
            // re-enables it.
            binding.laRefresh.isEnabled = false

            apiRetrofit
                    .create(ApiService.HomeApi::class.java)
                    .randomSongs
                    .compose(this@MainHomeFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<HomeRandoListVO> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            this@MainHomeFragment.addDisposable(d)
                        }

                        override fun onNext(t: HomeRandoListVO) {
                            handleRandom(t)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            showToast("糟糕！没网络！")
                        }

                        // Example: if sections holds A and B and the response lists R1 and R2, the
                        // adapter ends up as R1, R2, refresh item, A, B, and sections becomes R1,
                        // R2, A, B.
                        private fun handleRandom(t: HomeRandoListVO) {
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            // Any code other than 200 changes nothing more.
                            if (t.code == 200) {
                                // Empties the adapter data so that the three addData calls below
                                // rebuild it from scratch.
                                homeAdapter.setNewData(null)

                                // Random songs first, then the refresh item, then the previously loaded sections
                                val converted = t.list.mapTo(ArrayList<HomeSectionAdapter.SectionItem>()) { homeAdapter.toItem(it) }
                                homeAdapter.addData(converted)
                                homeAdapter.addData(homeAdapter.createRefreshItem())
                                homeAdapter.addData(sections)
                                converted.addAll(sections)
                                sections.clear()
                                sections.addAll(converted)
                                homeAdapter.notifyDataSetChanged()
                            }
                        }

                    })
        }

        /**
         * Example: with loadingMore true, page 2 and totalPage 3, it requests page 3; with page 3
         * of 3 it returns without a request and leaves the refresh state untouched. Without
         * loadingMore it always requests page 1.
         */
        fun loadHomeList() {

            if (loadingMore) {
                if (page < totalPage) {
                    page += 1
                } else {
                    return
                }
            } else {
                page = 1
            }

            // Pulling is blocked while the request runs; both the success and the failure paths
            // enable it again.
            binding.laRefresh.isEnabled = false

            apiRetrofit
                    .create(ApiService.HomeApi::class.java)
                    .getHomeSongs(page)
                    .compose(this@MainHomeFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<HomeListVO> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            this@MainHomeFragment.addDisposable(d)
                        }

                        override fun onNext(t: HomeListVO) {
                            handleHome(t)
                        }

                        // Installs the network error view as the empty view. For a load-more it
                        // also marks the footer failed and steps page back, so the next attempt
                        // asks for the same page again.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false

                            homeAdapter.setEmptyView(errorNetwork.root)

                            if (loadingMore) {
                                homeAdapter.loadMoreFail()
                                page--
                            }
                        }

                        // Only code 200 changes the list; any other code just stops the spinner
                        // and, for a load-more, rolls the page back.
                        private fun handleHome(t: HomeListVO) {
                            if (t.code == 200) {

                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false

                                if (loadingMore) {
                                    homeAdapter.loadMoreComplete()
                                } else {
                                    // A first-page load empties the adapter; the rows are then
                                    // added back below from the whole of sections.
                                    homeAdapter.setNewData(null)
                                }

                                t.data.homesong.apply {
                                    if (isEmpty()) {
                                        homeAdapter.setEmptyView(emptyData.root)
                                    } else {
                                        // The new rows are appended to sections, which also holds
                                        // the random songs merged in by loadRandom. A load-more adds
                                        // only the new rows to the adapter; otherwise the whole list.
                                        val rows = this.mapTo(ArrayList<HomeSectionAdapter.SectionItem>()) { homeAdapter.toItem(it) }
                                        sections.addAll(rows)
                                        homeAdapter.addData(if (loadingMore) rows else sections)
                                    }
                                }
                                // A total of 0 pages hides the whole refresh layout, list
                                // included; any other total shows it again.
                                t.data.totalpage.apply {
                                    if (this == 0) {
                                        binding.laRefresh.visibility = View.GONE
                                    } else {
                                        binding.laRefresh.visibility = View.VISIBLE
                                    }
                                    totalPage = this
                                    // On the last page the footer switches to its end state; true
                                    // is passed only when the adapter holds fewer than 10 items,
                                    // for example a single page of 6 rows.
                                    if (page >= totalPage) {
                                        if (homeAdapter.data.size < 10) {
                                            homeAdapter.loadMoreEnd(true)
                                        } else {
                                            homeAdapter.loadMoreEnd()
                                        }
                                    }
                                }
                            } else {
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                if (loadingMore) {
                                    homeAdapter.loadMoreFail()
                                    page--
                                }
                            }
                        }

                    })
        }
    }

    inner class Views {
        /**
         * Called on each banner response: it rebinds the ranking entry, starts the pages turning
         * every 3000 ms and routes clicks by ptype (0 opens purl in a web view, which must not be
         * null; 1 opens a song; 2 opens a community post; any other type does nothing). It then
         * sets scrollThreshold to banner height minus ranking entry height, toolbar height and
         * status bar height; for example 600 − 100 − 150 − 50 gives 300.
         */
        fun setBanners(beans: ArrayList<HomeBannerListVO.ListBean>) {
            headBinding.laBangdan.onClick { startActivity(RankBoardsActivity.createIntent(activity)) }
            headBinding.bannerLayout.setPages(BannerImageFactory(), beans).startTurning(3000)
            headBinding.bannerLayout.setOnItemClickListener(object : CustomBanner.OnItemClickListener<HomeBannerListVO.ListBean> {
                override fun onItemClick(position: Int, t: HomeBannerListVO.ListBean) {
                    LogUtil.log(t.ptype.toString())
                    when (t.ptype) {
                        0 -> {
                            startActivity(WebActivity.createIntent(activity, t.purl!!))
                        }
                        1 -> {
                            startActivity(SongPlayerActivity.createIntent(activity, t.obj_pk.toLong()))
                        }
                        2 -> {
                            startActivity(CommunityDetailActivity.createIntent(activity, t.obj_pk.toLong()))
                        }
                    }
                }
            })
            // 滚动到 Banner 底部的话
            headBinding.bannerLayout.layoutParams.height.also { bh ->
                headBinding.laBangdan.layoutParams.height.also { rh ->
                    binding.toolbar.layoutParams.height.also { th ->
                        scrollThreshold = bh - rh - th - StatusBarHelper.getStatusBarHeight(activity)
                    }
                }
            }
        }
    }

    companion object

}
