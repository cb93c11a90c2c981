/*
 * Shows one page of a pager of song-making materials, where the type read from the arguments picks
 * the source: -1 lists locally cached items and any other value fetches server data page by page.
 * loadData is the single loading path, started on every resume, by pull-to-refresh and by the
 * adapter's load-more, and the shared loadMore, page and totalPage fields decide whether it resets
 * the list or appends to it. Item clicks open the challenge screen, save a cache copy and open the
 * editor, or toggle audition playback by posting PlayEvents. PlayEventReceiver writes each
 * PlayEvent back into the adapter so rows redraw their play state. Scrolling posts PageEvents, and
 * the fragment must be built through create because onCreate requires the arguments.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.selmerio.base.util.LogUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongMakeSelectItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.databinding.SongMakeSelectPageBinding
import com.selmerio.yanxi.entity.transfer.PageEvent
import com.selmerio.yanxi.entity.transfer.PlayEvent
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.db.SongMakeCacheVO
import com.selmerio.yanxi.entity.net.Material
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.model.database.SongMakeCacheHelper
import com.selmerio.yanxi.view.activity.ChallengeActivity
import com.selmerio.yanxi.view.activity.SongMakeEditActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * 创作页面的分页
 */
class SongMakePagerItemFragment : BaseFragment(), ViewLifecycle{

    /**
     * -1 = 本地
     */
    private var type: Int = 0
    private lateinit var binding: SongMakeSelectPageBinding
    /**
     * When true, the next loadData appends the following page; when false, it restarts from page 1
     * and replaces the list.
     */
    private var loadMore = false
    /**
     * One-based number of the last page requested; it is decremented again when a load-more
     * request fails.
     */
    private var page = 1
    /**
     * Page count reported by the server; the local branch never changes it, so it stays 1 there.
     */
    private var totalPage = 1
    private lateinit var selectItemAdapter: SongMakeSelectItemAdapter
    /**
     * initView and initEvent both use the adapter, so it has to exist before either runs.
     */
    override fun initStart() {
        selectItemAdapter = SongMakeSelectItemAdapter()
    }

    override fun initView() {
        binding.lvDataList.layoutManager = LinearLayoutManager(activity)
        binding.lvDataList.adapter = selectItemAdapter
    }

    override fun initEvent() {
        bindEventBus(PlayEventReceiver())
        // Every child click first copies the bean's fields into a fresh cache object, although
        // only the ll_zhizuo branch stores it.
        selectItemAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter?.getItem(position) as Material.Data.MaterialBean
            val smcdo = SongMakeCacheDO()
            smcdo.pk = bean.pk
            smcdo.composer = bean.composer
            smcdo.thumbnail = bean.thumbnail
            smcdo.lyric_cache = bean.lyricist
            smcdo.mv_name = bean.mv_name
            smcdo.mv_orisinger = bean.mv_orisinger
            smcdo.audition_url = bean.audition_url
            smcdo.lyricist = bean.lyricist
            when (view.id){
                R.id.ll_content->{
                    activity!!.startActivity(ChallengeActivity.createIntent(activity!!,bean.pk, 1))
                }
                R.id.ll_zhizuo->{
                    // Drops the LYRIC_CACHE key from the object's map before it is saved with put
                    // and the editor is opened for the same pk.
                    smcdo.map.remove(SongMakeCacheHelper.CacheTable.LYRIC_CACHE)
                    activity!!.songMakeCacheDAO.put(smcdo)
                    activity!!.startActivity(SongMakeEditActivity.newIntent(activity!!,bean.pk))
                }
                // Toggle trace: same pk and playing sets isPlay false and posts it, and the final
                // post below sends that same object again; same pk and stopped, or a different pk,
                // stops the player and then posts isPlay true.
                R.id.ll_shiting->{
                    val event = PlayEvent(null, bean.pk, bean.audition_url, true)
                    val playState = selectItemAdapter.playState
                    if (playState.pk == event.pk){
                        if (playState.isPlay){
                            event.isPlay = false
                            EventBus.getDefault().post(event)
                        }else{
                            MediaPlayerManager.getInstance().stop()
                        }
                    }else{
                        MediaPlayerManager.getInstance().stop()
                    }
                    EventBus.getDefault().post(event)
                }
            }
        }

        // Pull-to-refresh always reloads from page 1.
        binding.laRefresh.setOnRefreshListener {
            loadMore = false
            loadData()
        }
        binding.laRefresh.setColorSchemeResources(R.color.bg_color_01)
        // The adapter calls this when the list nears its end, and loadData then requests page + 1
        // only if page < totalPage.
        selectItemAdapter.setOnLoadMoreListener({
            loadMore = true
            loadData()
        }, binding.lvDataList)

        val viewConfiguration =
                ViewConfiguration.get(app.application)
        val mTouchSlop = viewConfiguration.scaledTouchSlop

        // The listener is attached once here and posts a PageEvent for every scroll step with a
        // nonzero dy.
        binding.lvDataList.addOnScrollListener(ScrollListener())
    }

    /**
     * A nested class rather than an inner one, so it holds no reference to the fragment and talks
     * only through the default EventBus.
     */
    class ScrollListener : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }

        override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // dy > 0 posts uploadHide, dy < 0 posts uploadShow, and dy == 0 posts nothing.
            if (dy > 0) {
                //向下滑动
                EventBus.getDefault().post(PageEvent(PageEvent.PageEventType.uploadHide))
            }else if (dy < 0) {
                //向上滑动
                EventBus.getDefault().post(PageEvent(PageEvent.PageEventType.uploadShow))
            }
        }
    }
    override fun initFinish() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets paging each time a view is created, so a recreated view starts counting from page
        // 1 again.
        totalPage = 1
        page = 1
    }

    /**
     * Creates the arguments bundle only when none exists, then writes the type into it, keeping
     * any keys already present.
     */
    private fun buildArguments(type: Int): Bundle {
        if (this.arguments == null) {
            this.arguments = Bundle()
        }
        val arguments = this.arguments!!
        arguments.putInt(Keys.SongKeys.type, type)
        return arguments

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are null, which is why instances come from create.
        type = arguments!!.getInt(Keys.SongKeys.type)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater,R.layout.fragment_song_make_select_page_item,container,false)
        builderInit()
        return binding.root
    }

    //可见时刷新
    override fun onResume() {
        // Loads on every resume, and because loadMore keeps its last value, a resume right after a
        // load-more asks for the next page rather than page 1.
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        LogUtil.log("${arguments!!.getInt(Keys.SongKeys.type)}----onResume")
        loadData()
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }
    /**
     * Paging example: with page 2 and totalPage 3, a load-more moves page to 3; a second load-more
     * finds 3 < 3 false and returns without a request.
     */
    private fun loadData(){
        if (!loadMore){
            page = 1
        }else{
            if (!(page < totalPage)) return
            page++
        }
        // Refresh is disabled while a load is running and re-enabled by the branches that finish
        // with data or an error.
        binding.laRefresh.isEnabled = false
        // The local branch reads the whole cache at once, so it ends load-more right after filling
        // the list.
        if (type == -1){
            val songMakeCacheDAO2 = activity!!.songMakeCacheDAO
            val list = songMakeCacheDAO2.list
            if (list != null && !list.isEmpty()){
                binding.laRefresh.visibility = View.VISIBLE
                binding.imgIsNo.visibility = View.GONE
                binding.laRefresh.isEnabled = true
                binding.laRefresh.isRefreshing = false
                if (loadMore){
                    selectItemAdapter.loadMoreComplete()
                }else{
                    selectItemAdapter.setNewData(null)
                }
                for (smcdo in list) {
                    // A JSON round trip turns each cached record into a MaterialBean, so the
                    // adapter holds a single item type for both sources.
                    val bean = GSON.fromJson(
                            GSON.toJson(SongMakeCacheVO.create(smcdo)),
                            Material.Data.MaterialBean::class.java
                    )
                    selectItemAdapter.addData(bean)
                }
                selectItemAdapter.loadMoreEnd()
            }else{
                binding.laRefresh.visibility = View.GONE
                binding.imgIsNo.visibility = View.VISIBLE
                // With an empty cache the list is hidden and the placeholder image and text are
                // shown instead.
                binding.tvIsNo.text = "没有更多作品"
            }
        }else{
            // The request carries the current page and the type, and bindToLifecycle plus
            // addDisposable tie the subscription to the fragment so onDestroy can dispose it.
            RetrofitHolder.getApiRetrofit().create(ApiService.MakeSongApi::class.java)
                    .mvSelect(page,type,"")
                    .compose(bindToLifecycle())
                    //指定 subscribe() 发生在 IO 线程
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    //指定 Subscriber 的回调发生在主线程
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Material> {
                        override fun onSubscribe(d:Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }
                        // A failed load-more rolls page back, so a retry asks for the same page;
                        // for example, page 3 failing returns page to 2.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            if (loadMore){
                                selectItemAdapter.loadMoreFail()
                                page--
                            }
                        }

                        // A refresh clears the list with setNewData(null) before adding, while a
                        // load-more appends to the rows already shown.
                        override fun onNext(t: Material) {
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            if (loadMore){
                                selectItemAdapter.loadMoreComplete()
                            }else{
                                selectItemAdapter.setNewData(null)
                            }
                            t.data.materiallist.toList().forEach { bean ->
                                selectItemAdapter.addData(bean)
                            }
                            val totalpage = t.data.totalpage
                            // A totalpage of 0 means the server has no items, so the placeholder
                            // replaces the list.
                            if (totalpage == 0){
                                binding.laRefresh.visibility = View.GONE
                                binding.imgIsNo.visibility = View.VISIBLE
                            }else{
                                binding.laRefresh.visibility = View.VISIBLE
                                binding.imgIsNo.visibility = View.GONE
                            }

                            totalPage = totalpage
                            // Reaching the last page ends load-more; the true argument is passed
                            // only when the list already holds more than 9 rows.
                            if(page >= totalPage){
                                if (selectItemAdapter.data.size > 9){
                                    selectItemAdapter.loadMoreEnd(true)
                                }else{
                                    selectItemAdapter.loadMoreEnd()
                                }
                            }

                        }


                    })
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions collected through addDisposable.
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    companion object {
        /**
         * Fragment factory that stores type in the arguments, which onCreate then reads back.
         */
        fun create(type: Int): SongMakePagerItemFragment {
            val fragment = SongMakePagerItemFragment()
            fragment.buildArguments(type)
            return fragment
        }
    }

    /**
     * An inner class, so it can reach the adapter; bindEventBus registers it in initEvent.
     */
    inner class PlayEventReceiver {
        @Subscriber
        fun onEvent(play: PlayEvent) {
            // Every PlayEvent, including those this fragment posts, replaces the adapter's play
            // state and redraws all rows.
            selectItemAdapter.playState = play
            selectItemAdapter.notifyDataSetChanged()
        }
    }
}
