/*
 * Home screen fragment that shows a banner carousel, a recommended strip, a latest strip and a
 * paged grid of guest songs. MainFragmentPresenter does the loading and calls back through the
 * MainFragmentView methods below: showBanners, showRecommendSongs, showLatestSongs, showSongs,
 * appendSongs, showNoMore, showEmpty and hideLoading. initView creates the adapters and initEvent
 * wires clicks onto them, so initView must run first. Paging is driven by the outer
 * NestedScrollView, with isLoadingMore gating repeat requests. Pull-to-refresh and the retry
 * button reload the sections, and guestSongs mirrors what the guest adapter holds.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.selmerio.base.util.LogUtil
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentMainBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.transfer.MessageEvent
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.rx.BasePresenter
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.NetUtils
import com.selmerio.yanxi.view.activity.Live2DActivity
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.RankBoardsActivity
import com.selmerio.yanxi.view.activity.RecommendAndNewActivity
import com.selmerio.yanxi.view.activity.SearchActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.adapter.BannerAdapter
import com.selmerio.yanxi.view.adapter.MainRecommendHotAdapter
import com.selmerio.yanxi.view.adapter.MainSection
import com.selmerio.yanxi.view.adapter.MainSectionAdapter
import com.selmerio.yanxi.view.contract.MainFragmentView
import com.selmerio.yanxi.view.presenter.MainFragmentPresenter
import com.umeng.analytics.MobclickAgent
import com.zhouwei.mzbanner.holder.MZHolderCreator
import com.zhouwei.mzbanner.holder.MZViewHolder
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.imageResource
import org.simple.eventbus.Subscriber

class MainFragment : BaseFragment(), NestedScrollView.OnScrollChangeListener,
    SwipeRefreshLayout.OnRefreshListener,
    ViewLifecycle,
    BasePresenter.BaseView
    ,MainFragmentView,MZHolderCreator<MZViewHolder<*>>{
    // Called by the banner when it needs a page holder, because showBanners passes this fragment
    // to setPages as the creator; each call builds a fresh BannerAdapter through getBanner.
    override fun createViewHolder(): MZViewHolder<*> {
        return getBanner()
    }
    // Registered on the event bus in initEvent. Any MessageEvent, whatever it carries, reloads the
    // official songs after a 200 ms delay.
    inner class EventReceiver{
        @Subscriber
        fun onEvent(event: MessageEvent){
            ThreadUtil.runDelayed(200){
                presenter.loadOfficialSongs()
            }
        }
    }


    // Set from ivLove's window y when re_root_try is tapped. Inside onScrollChange the parameter
    // of the same name shadows this field, so that method never reads it.
    private var scrollY=0

    private lateinit var binding: FragmentMainBinding
    private lateinit var immersionBar: StatusBarHelper
    // The presenter is built with this fragment as its view and also gets the fragment as listener
    // here; initEvent sets the listener a second time.
    private var presenter = MainFragmentPresenter(this).also { it.setListener(this) }
    private lateinit var guestAdapter: MainSectionAdapter
    // Section items currently shown in the guest grid. showSongs rebuilds it and appendSongs
    // extends it, and its size before an append is the first new position.
    private val guestSongs = ArrayList<MainSection>()

    private lateinit var recommendHotAdapter: MainRecommendHotAdapter
    private lateinit var newAdapter:MainRecommendHotAdapter


    // Blocks a second page request while one is pending; set in onScrollChange and cleared by
    // appendSongs and onRefresh.
    private var isLoadingMore = false


    // No-network view, inflated the first time hideLoading needs it. Its retry button first swaps
    // the guest adapter back to the plain empty view and then reloads every section, so
    // guestAdapter must already exist.
    private val errorNetwork: LayoutEmptyViewBinding by lazy{
        val errorView = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout
            .layout_empty_view, null, false)
        errorView.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        errorView.tvToast.text="糟糕！没网络！"
        errorView.btnOk.text="重试"
        errorView.btnOk.onClick {
            guestAdapter.emptyView=emptyData.root
            reload()
        }
        errorView
    }
    // Plain empty view for a guest list with no results; its button is hidden, so it offers no
    // retry.
    private val emptyData: LayoutEmptyViewBinding by lazy{
        val emptyDataView = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater,
            R.layout.layout_empty_view, null, false)
        emptyDataView.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        emptyDataView.tvToast.text="找不到啊找不到"
        emptyDataView.btnOk.visibility=View.GONE
        emptyDataView
    }

    // Returns a new BannerAdapter on every call and never reuses an instance.
    fun getBanner(): BannerAdapter {
        return BannerAdapter()
    }


    override fun onCreateView(inflater: LayoutInflater?,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // binding is lateinit, so it has to be assigned before anything that reads it runs.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false)
        builderInit()
        return binding.root
    }


    // Styles the status bar with light icons on bg_color_06, keeps the helper in immersionBar and
    // fits the toolbar under the status bar.
    override fun initStart() {
        immersionBar = StatusBarHelper.with(this).apply {
            statusBarDarkFont(false).statusBarColor(R.color.bg_color_06).init()
        }
        StatusBarHelper.setTitleBar(activity, binding.toolbar)
    }


    override fun initView() {

        binding.laRefresh.setProgressBackgroundColor(R.color.bg_color_00)
        binding.laRefresh.setColorSchemeResources(R.color.bg_color_01,R.color.bg_color_02,R.color.bg_color_03)

        guestAdapter = MainSectionAdapter(null)
        val gridLayoutManager = GridLayoutManager(activity, 3)
        binding.recyclerGuest.layoutManager = gridLayoutManager
        binding.recyclerGuest.adapter = guestAdapter

        // 计算RecyclerView偏移量
        val y = -binding.toolbar.layoutParams.height
        val offsetY = y - StatusBarHelper.getStatusBarHeight(activity)
        // With its own nested scrolling off, the grid scrolls with the outer NestedScrollView,
        // whose scroll listener drives paging.
        binding.recyclerGuest.isNestedScrollingEnabled=false

        recommendHotAdapter=MainRecommendHotAdapter(R.layout.layout_main_fragment_list_item)
        // Two spans on a horizontal grid give two rows that scroll sideways; the latest strip gets
        // the same layout until showLatestSongs replaces it.
        val hotLayout=GridLayoutManager(activity,2,LinearLayoutManager.HORIZONTAL,false)
        binding.recyclerHot.layoutManager=hotLayout
        binding.recyclerHot.adapter=recommendHotAdapter

        newAdapter=MainRecommendHotAdapter(R.layout.layout_main_fragment_list_item)
        val newLayout=GridLayoutManager(activity,2,LinearLayoutManager.HORIZONTAL,false)
        binding.recyclerNew.layoutManager=newLayout
        binding.recyclerNew.adapter=newAdapter

        // The official songs load as soon as the views exist; the other sections wait for
        // initFinish.
        presenter.loadOfficialSongs()
    }

    override fun initEvent() {
        presenter.setListener(this)
        bindEventBus(EventReceiver())

        // Live2D opens only when the user is logged in and the network is up. Any playing media is
        // paused first, and an analytics event is recorded. Otherwise the login screen opens with
        // a path built from the current activity.
        binding.ivLive2d.onClick {
            val userPreferences = activity!!.userPreferences
            val isLogin=userPreferences.isLogin
            val loginState=(isLogin && NetUtils.isNetworkAvailable(activity))
            if (loginState) {
                val m = MediaPlayerManager.getInstance()
                if (m.isPlaying) {
                    MediaPlayerManager.getInstance().pause()
                }
                val intent = Live2DActivity.newIntent(activity)
                startActivity(intent)
                MobclickAgent.onEvent(activity, "Live2dMain")
            } else {
                val params = activity.newPath()
                val paramst = activityToView(activity, params)
                val intent = LoginActivity.createIntent(activity, paramst)
                startActivity(intent)
            }
        }
        binding.laSearch.onClick {
            startActivity(SearchActivity.createIntent(activity))
        }

        binding.laRefresh.setOnRefreshListener(this)
        binding.nestedScroll.setOnScrollChangeListener(this)

        // Both child ids come from the guest section items. cd_item opens the player for that
        // song, turning song_id into a Long, but only when the network is available.
        guestAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.cd_item -> {
                    if (NetUtils.isNetworkAvailable(activity)) {
                        val data = adapter.getItem(position) as MainSection
                        val intent = SongPlayerActivity.createIntent(activity, data.t.song_id.toLong())
                        startActivity(intent)
                    } else
                        Toast.makeText(activity,R.string.net_error,Toast.LENGTH_SHORT).show()
                }
                // Scrolls relative to the current position by ivLove's window y minus 80. If
                // ivLove sits at y 1200, the view scrolls down 1120 px.
                R.id.re_root_try->{
                    val loc = IntArray(2)
                    binding.ivLove.getLocationInWindow(loc)    //获取在当前窗口内的绝对坐标
                    val locationX = loc[0]
                    val locationY = loc[1]
                    scrollY=locationY
                    LogUtil.log("--x:$locationX--y:$locationY")
                    binding.nestedScroll.scrollBy(0,scrollY-80)
                }
            }
        }
        // The text and the icon both open the rank boards.
        binding.tvRank.onClick {
            startActivity(RankBoardsActivity.createIntent(activity))
        }
        binding.ivRank.onClick {
            startActivity(RankBoardsActivity.createIntent(activity))
        }

        // The recommend controls pass 0 and the latest controls below pass 1 to the same list
        // activity.
        binding.tvRecommend.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,0))
        }
        binding.ivRecommendRight.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,0))
        }
        binding.ivRecommend.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,0))
        }

        binding.tvNew.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,1))
        }
        binding.ivNewRight.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,1))
        }
        binding.ivNew.onClick {
            startActivity(RecommendAndNewActivity.createIntent(activity,1))
        }

        // Children of the recommend strip open the player for the tapped song, with the same
        // network check as the guest grid; the latest strip below repeats this.
        recommendHotAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (NetUtils.isNetworkAvailable(activity)){
                val item=adapter.getItem(position) as HomeListVO.Data.ListBean
                startActivity(SongPlayerActivity.createIntent(activity,item.song_id.toLong()))
            }else {
                Toast.makeText(activity,R.string.net_error,Toast.LENGTH_SHORT).show()
            }
        }

        newAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (NetUtils.isNetworkAvailable(activity)){
                val item=adapter.getItem(position) as HomeListVO.Data.ListBean
                startActivity(SongPlayerActivity.createIntent(activity,item.song_id.toLong()))
            }else {
                Toast.makeText(activity,R.string.net_error,Toast.LENGTH_SHORT).show()
            }
        }

    }


    // Loads the banners, the recommended and latest strips and the first guest page; true marks a
    // first-page load, while paging passes false.
    override fun initFinish() {
        presenter.loadBanners()
        presenter.loadRecommendSongs()
        presenter.loadLatestSongs()
        presenter.loadSongs(true)
    }

    // Analytics page tracking and banner autoplay are started here and stopped in onPause, so the
    // two stay paired.
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(MainFragment::class.java.simpleName)
        binding.banner.start()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(MainFragment::class.java.simpleName)
        binding.banner.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    // Same requests as initFinish; used by the retry button of the no-network view.
    private fun reload() {
        presenter.loadBanners()
        presenter.loadRecommendSongs()
        presenter.loadLatestSongs()
        presenter.loadSongs(true)
    }
    // Stops the refresh spinner and shows the plain empty view in the guest grid.
    override fun showEmpty() {
        binding.laRefresh.isRefreshing=false
        guestAdapter.emptyView=emptyData.root
    }

    // Besides closing the dialog and the spinner, this hides the guest section and shows the
    // no-network view in the guest grid, whose retry path then reloads everything.
    override fun hideLoading() {
        dismissLoadingDialog()
        binding.laRefresh.isRefreshing=false
        binding.reGuest.visibility=View.GONE
        guestAdapter.emptyView=errorNetwork.root
    }

    // Any exception thrown while showing the toast is swallowed, and code is not used.
    override fun showMessage(msg: String,
                             code: Int) {
        try {
            showToast(msg)
        }catch ( e:Exception){

        }
    }

    // Clears the paging gate and reloads everything except the banners, which keep their current
    // pages.
    override fun onRefresh() {
        isLoadingMore = false
        presenter.loadRecommendSongs()
        presenter.loadLatestSongs()
        presenter.loadSongs(true)
    }

    // maxPos is how far the content can scroll. Paging starts only on a downward scroll within 500
    // px of the end. With content 3000 px and viewport 1800 px, maxPos is 1200, so scrolling down
    // to 700 triggers a load.
    override fun onScrollChange(v: NestedScrollView?,
                                scrollX: Int,
                                scrollY: Int,
                                oldScrollX: Int,
                                oldScrollY: Int) {
        val view = v!!.getChildAt(0)
        val maxPos = view.measuredHeight - v.measuredHeight
        if (scrollY > oldScrollY && (scrollY + 500) >= maxPos && !isLoadingMore) {
            guestAdapter.loadMoreEnd(true)
            showLoadingDialog()
            ThreadUtil.runDelayed(500) {
                presenter.loadSongs(false)
            }
            // Set right after scheduling, so further scroll events during the 500 ms delay cannot
            // queue a second page load. appendSongs and onRefresh clear it, so a load that ends in
            // showNoMore leaves paging switched off until a refresh.
            isLoadingMore = true
        }
    }

    // Clears the old items before adding the new list; an empty list hides the whole recommend
    // section and leaves the old items in place.
    override fun showRecommendSongs(data: MutableList<HomeListVO.Data.ListBean>) {
        binding.laRefresh.isRefreshing = false
        if (data.isNotEmpty()){
            recommendHotAdapter.setNewData(null)
            binding.llRecommend.visibility=View.VISIBLE
            recommendHotAdapter.addData(data)
            recommendHotAdapter.notifyDataSetChanged()
        }else{
            binding.llRecommend.visibility=View.GONE
        }
    }

    // Three or fewer items use one horizontal row and more items use two rows, so 3 songs show as
    // one row of 3 and 4 songs as two rows of 2. The layout manager is replaced on every call.
    override fun showLatestSongs(data: MutableList<HomeListVO.Data.ListBean>) {
        binding.laRefresh.isRefreshing = false
        if (data.isNotEmpty()){
            newAdapter.setNewData(null)
            binding.llNewWork.visibility=View.VISIBLE
            if (data.size<=3){
                binding.recyclerNew.layoutManager=GridLayoutManager(activity,1,LinearLayoutManager.HORIZONTAL,false)
            }else binding.recyclerNew.layoutManager=GridLayoutManager(activity,2,LinearLayoutManager.HORIZONTAL,false)
            newAdapter.addData(data)
            newAdapter.notifyDataSetChanged()
        }else{
            binding.llNewWork.visibility=View.GONE
        }
    }

    // Replaces the guest grid: adapter data and guestSongs are both cleared, then refilled from
    // the new page converted to section items.
    override fun showSongs(homesong: MutableList<HomeListVO.Data.ListBean>) {
        binding.reGuest.visibility=View.VISIBLE
        binding.laRefresh.isRefreshing = false
        guestAdapter.setNewData(null)
        guestSongs.clear()
        for (item in homesong)
            guestSongs.add(guestAdapter.toSectionItem(item))
        guestAdapter.addData(guestSongs)
        guestAdapter.notifyDataSetChanged()
    }

    // len is the item count before the append, so with 12 items shown the change notice starts at
    // position 12. The dialog closes after 100 ms, and clearing the gate lets the next scroll
    // request another page.
    override fun appendSongs(homesong: MutableList<HomeListVO.Data.ListBean>) {
        guestAdapter.loadMoreComplete()
        val len = guestSongs.size
        val list = ArrayList<MainSection>()
        list.clear()
        for (item in homesong)
            list.add(guestAdapter.toSectionItem(item))
        guestSongs.addAll(list)
        guestAdapter.addData(list)
        guestAdapter.notifyItemChanged(len)
        ThreadUtil.runDelayed(100) {
            dismissLoadingDialog()
        }
        isLoadingMore = false
    }

    // Closes the dialog and marks the grid as ended without clearing isLoadingMore.
    override fun showNoMore() {
        dismissLoadingDialog()
        guestAdapter.loadMoreEnd(true)
    }

    // The dialog is shown only when the network is up; otherwise a toast appears, while the
    // delayed page load scheduled by onScrollChange still runs.
    private fun showLoadingDialog() {
        loadingDialog.setCancelable(false)
        loadingDialog.binding.tvMsg.setText("数据加载中")
        if (NetUtils.isNetworkAvailable(activity))
            loadingDialog.show()
        else
            Toast.makeText(activity,R.string.net_error,Toast.LENGTH_SHORT).show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog!!.dismiss()
    }
    // Sets the banner pages with this fragment as holder creator and restarts autoplay with a 5000
    // ms interval between pages.
    override fun showBanners(data: ArrayList<HomeBannerListVO.ListBean>) {
        binding.banner.setPages(data, this)
        binding.banner.setDelayedTime(5000)
        binding.banner.start()
    }

    companion object

}
