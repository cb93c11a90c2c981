/*
 * Shows a paged, three-column grid of songs fetched from the song API, filtered by the type,
 * subtype and song id that newInstance stores in the fragment arguments and onCreate reads back.
 * onCreateView builds the binding and a PageLoader; initStart must create the adapter before
 * initView and initEvent use it, and initFinish starts the first load. PageLoader keeps the page
 * counter that pull-to-refresh, load-more and the retry button share, and swaps the adapter's
 * empty view between a no-data layout and a network-error layout. Scrolling posts EventBus events
 * that hide or show an upload button.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys.FragmentKeys
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.RecommendAndNewBinding
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.transfer.UploadButtonEvent
import com.selmerio.yanxi.entity.transfer.UploadButtonEvent.UploadEventType
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.adapter.HotAndNewSectionAdapter
import com.selmerio.yanxi.view.adapter.MainSection
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

class HotAndNewFragment : BaseFragment(),ViewLifecycle{

    companion object Factory {
        /**
         * Builds the fragment with its three filters in the arguments Bundle, so onCreate can read
         * them back when the fragment is recreated.
         */
        fun newInstance(type: Int,songId:Long,subtype:Int): HotAndNewFragment {
            val fragment = HotAndNewFragment()
            fragment.putTypeArg(type)
            fragment.putSubtypeArg(subtype)
            fragment.putSongIdArg(songId)
            return fragment
        }
    }

    private fun putTypeArg(type: Int): Bundle {
        // Each put helper creates the Bundle only if it is missing, so the three helpers can run
        // in any order and add to the same Bundle.
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putInt(FragmentKeys.showType, type)
        return arguments
    }

    private fun putSubtypeArg(type: Int): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putInt(FragmentKeys.fragmentType, type)
        return arguments
    }

    private fun putSongIdArg(type: Long): Bundle {
        if (arguments == null) {
            arguments = Bundle()
        }
        arguments.putLong(FragmentKeys.pkId, type)
        return arguments
    }

    val emptyData:LayoutEmptyViewBinding by lazy {
        // Inflated once, on first use, with no parent, because the adapter takes the root as its
        // empty view; activity must be attached by then.
        val binding2 = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view,null,false)

        binding2.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding2.tvToast.text = "找不到啊找不到"
        // The no-data state has no action, so its button is hidden.
        binding2.btnOk.visibility = View.GONE
        binding2
    }

    val errorNetwork:LayoutEmptyViewBinding by lazy {
        val binding2 = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null,false)
        binding2.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding2.tvToast.text = "糟糕！没网络！"
        binding2.btnOk.text = "重试"
        // Retry: show the empty view and load again
        binding2.btnOk.onClick {
            // The page is not reset, so the retry asks for the same page that failed.
            adapter.setEmptyView(emptyData.root)
            models.loadData(false)
        }
        binding2
    }

    /**
     * type, subtype and songId stay 0 until onCreate; Bundle getters also return 0 when a key is
     * absent.
     */
    private var type: Int = 0

    private var subtype:Int=0


    private var songId:Long=0

    /**
     * Items per request: 18 fills six rows of the three-column grid.
     */
    private var pageSize:Int=18

    lateinit private var binding:RecommendAndNewBinding

    lateinit private var adapter:HotAndNewSectionAdapter

    lateinit private var models:PageLoader

    /**
     * The same list is handed to the adapter in initStart and again in initView.
     */
    private var items:ArrayList<MainSection> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type=arguments.getInt(FragmentKeys.showType)
        subtype=arguments.getInt(FragmentKeys.fragmentType)
        songId=arguments.getLong(FragmentKeys.pkId)
    }


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because onCreateView returns the root for the framework to attach.
        binding = DataBindingUtil.inflate<RecommendAndNewBinding>(inflater, R.layout.fragment_recommend_and_new, container,false)
        models = PageLoader()
        builderInit()
        return binding.root
    }


    override fun initStart() {
        adapter = HotAndNewSectionAdapter(items)
    }

    override fun initView() {
        binding.recycler.layoutManager=GridLayoutManager(activity,3)
        adapter.setNewData(items)
        binding.recycler.adapter=adapter
    }

    override fun initEvent() {
        // The clicked item is cast to MainSection and its song_id is turned into a Long to open
        // the player.
        adapter.setOnItemClickListener { baseQuickAdapter, view, i ->
            val data = adapter.getItem(i) as MainSection
            startActivity(SongPlayerActivity.createIntent(activity, data.t.song_id.toLong()))
        }
        binding.swipeRefresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                models.loadData(true)
            }
        })
        binding.swipeRefresh.setRefreshHeader(RefreshAnimationHeader(activity))
        // Loading more is turned off in the refresh layout because the adapter's own load-more
        // listener, bound to the recycler, pages instead.
        binding.swipeRefresh.setEnableLoadMore(false)
        var request = BaseQuickAdapter.RequestLoadMoreListener {
            models.loadData(false)
        }
        adapter.setOnLoadMoreListener(request,binding.recycler)
        val configuration=ViewConfiguration.get(AppHolder.app.application)
        val mSlop = configuration.scaledTouchSlop
        binding.recycler.addOnScrollListener(ScrollListener())
    }

    override fun initFinish() {
        models.loadData(false)
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPageEnd in onPause, so analytics time each visit under the class's simple
        // name.
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requests register their Disposable through addDisposable in onSubscribe; dispose() runs
        // here when the fragment is destroyed.
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Hides the upload button while scrolling down and shows it again when scrolling up
    class ScrollListener:RecyclerView.OnScrollListener(){

        /**
         * A dy of 0 posts nothing, so the button keeps its last state.
         */
        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            if (dy > 0) {
                EventBus.getDefault().post(UploadButtonEvent(UploadEventType.uploadHide))
            } else if (dy < 0) {
                EventBus.getDefault().post(UploadButtonEvent(UploadEventType.uploadShow))
            }
        }
    }

    inner class PageLoader{

        /**
         * Page to request next; it starts at 1 and goes up by one after each non-empty result.
         */
        var page=1

        fun loadData(isRefresh: Boolean){

            if(isRefresh){
                // Only a refresh goes back to page 1; load-more and the retry button keep the
                // current page.
                page=1
            }
            // Pull-to-refresh is turned off while a request is in flight and turned back on by a
            // result or an error.
            binding.swipeRefresh.isEnabled=false
            RetrofitHolder
                    .getApiRetrofit()
                    .create(ApiService.SongApi::class.java)
                    .getOriginSongs(type,page,pageSize,songId,subtype)
                    .compose(this@HotAndNewFragment.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Any> {
                        override fun onNext(t: Any) {
                            // The observer is typed Any, so the result is cast to HomeListVO here.
                            handleResult(t as HomeListVO)
                        }

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.swipeRefresh.isEnabled=true
                            binding.swipeRefresh.finishRefresh()
                            // Network-error layout plus loadMoreEnd: the adapter asks for no more
                            // pages until a refresh or the retry button.
                            adapter.setEmptyView(errorNetwork.root)
                            adapter.loadMoreEnd()
                        }

                        fun handleResult(t: HomeListVO) {
                            // A null homesong throws here.
                            if(t.data.homesong!!.isNotEmpty()){
                                binding.swipeRefresh.isEnabled=true
                                binding.swipeRefresh.finishRefresh()
                                if (isRefresh){
                                    // A refresh clears the old rows only once new rows have
                                    // arrived, so the grid is not blank while the request runs.
                                    adapter.setNewData(null)
                                }
                                t.data.homesong!!.forEach {
                                    adapter.addData(adapter.toSectionItem(it))
                                }
                                // Example: page 1 returns 18 songs, page becomes 2, and the next
                                // load-more asks for page 2.
                                page++
                                adapter.notifyDataSetChanged()
                                if(!isRefresh){
                                    // Only a load-more ends the adapter's loading state; a refresh
                                    // is ended by finishRefresh above.
                                    adapter.loadMoreComplete()
                                }
                            }else{
                                binding.swipeRefresh.isEnabled=true
                                binding.swipeRefresh.finishRefresh()
                                // An empty page 1 means nothing matches and shows the no-data
                                // view; an empty later page means the list has ended.
                                if(page==1){
                                    adapter.setEmptyView(emptyData.root)
                                }else{
                                    adapter.loadMoreEnd()
                                }
                            }

                        }

                    })
        }
    }
}
