/*
 * Shows a paged search-result list for the keyword passed in the arguments, loaded from the home
 * search API with type 3. onCreateView inflates the binding and then runs the setup hooks;
 * bindBusEvents creates the adapter, so it must run before loadData or any bus event touches it.
 * onResume, pull-to-refresh and the adapter's load-more callback all go through loadData, which
 * shares the isLoadMore, page and totalPages fields with its response callbacks. Row clicks and
 * scrolling reach the host screen only through RxBus posts: play and stop requests, editor launch
 * and push-button show/hide.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selmerio.base.util.LogUtil
import cn.fenbenex.rxbus.RxBus
import cn.fenbenex.rxbus.RxEvent

import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonObject
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.RecordSelectItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.data.DataManager
import com.selmerio.yanxi.data.record.field.SongProperty
import com.selmerio.yanxi.databinding.FragmentRecordSearchrItemBinding
import com.selmerio.yanxi.entity.db.RecordCacheDO
import com.selmerio.yanxi.entity.db.RecordCacheVO
import com.selmerio.yanxi.entity.info.RecordPayVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.presenter.net.ApiClient
import com.selmerio.yanxi.presenter.net.ResponseObserver
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.view.activity.RecordEditSongActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ItemSearchrFragment : BaseFragment() {

    private lateinit var mBinding: FragmentRecordSearchrItemBinding
    private var keyword: String? = null
    /**
     * Sent as the search type and stamped on every play request; play-start events with a
     * different or missing type reset this list's play state.
     */
    private var mType = 3

    private lateinit var mAdapterRecord: RecordSelectItemAdapter
    /**
     * True while a request appends the next page; false means the list is replaced with page 1.
     * The response callbacks read it to choose append or replace.
     */
    private var isLoadMore = false
    /**
     * Load-more stops once page reaches this value.
     */
    private var totalPages = 1         // 保存上一次请求响应中的总页数
    /**
     * 当前页码
     */
    private var page = 1

    /**
     * Running sum of vertical scroll deltas; atTop is true while the sum is zero or negative.
     */
    private var scrollY = 0
    private var atTop = true

    companion object {

        private var searchTypeKey = "search_type"

        /**
         * The title is stored under search_type and read back as keyword in onCreate.
         */
        fun newInstance(title: String): ItemSearchrFragment {
            val args = Bundle()
            args.putString(searchTypeKey, title)
            val fragment = ItemSearchrFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        keyword = arguments.getString(searchTypeKey)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_record_searchr_item, container, false)
        // Order matters: bindBusEvents builds mAdapterRecord, which loadData and the bus handlers
        // use later.
        onViewPrepared(); initViews(); bindBusEvents(); onDataReady()
        return mBinding.root
    }

    override fun onViewPrepared() {
    }

    override fun onDataReady() {
    }

    override fun initViews() {
        mBinding.llHeader.setOnClickListener(CountClickListener)
        // A null keyword shows as the text "null" through the string template.
        mBinding.tvTitle.text = "关键词：$keyword"
    }

    override fun bindBusEvents() {
        // If another list started playing (type missing or different), clear this list's playing
        // row; otherwise mark this list as playing.
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_play_bay_start")
                .onNext(object : Consumer<RxEvent<RecordPayVO>> {
                    override fun accept(bus: RxEvent<RecordPayVO>) {
                        if (bus.content.type == null || bus.content.type != mType) {
                            mAdapterRecord.playPosition = -1
                            mAdapterRecord.isPlaying = false
                            mAdapterRecord.notifyDataSetChanged()
                        } else {
                            LogUtil.e("start$mType")
                            mAdapterRecord.isPlaying = true
                            mAdapterRecord.notifyDataSetChanged()
                        }
                    }
                }).create()
        // Stop clears only the playing flag and keeps playPosition, so tapping the same row again
        // posts a play request.
        RxBus.get().with(this).observeOn(AndroidSchedulers.mainThread())
                .tag("select_songs_play_bay_stop")
                .onNext(object : Consumer<RxEvent<RecordPayVO>> {
                    override fun accept(bus: RxEvent<RecordPayVO>) {
                        LogUtil.e("stop$mType")
                        mAdapterRecord.isPlaying = false
                        mAdapterRecord.notifyDataSetChanged()
                    }
                }).create()

        mAdapterRecord = RecordSelectItemAdapter()
        // Each row is JSON; it is turned into RecordCacheVO and then RecordCacheDO through its
        // map.
        mAdapterRecord.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { baseAdapter, v, i ->
            val result = baseAdapter.getItem(i) as JsonObject
            val vo = GSON.fromJson(result, RecordCacheVO::class.java)
            val record = RecordCacheDO(vo.toMap())
            when (v.id) {
                // Make: stop any playback, drop the ARC_PATH entry before caching the record, then
                // open the editor; vo.pk!! throws if pk is missing.
                R.id.ll_zhizuo -> { // 制作
                    val payVO = RecordPayVO()
                    payVO.pk = result.get("pk").asInt

                    // audition_url is optional here; without it, the url keeps its default.
                    if (result.has("audition_url")) {
                        payVO.url = result.get("audition_url").asString
                    }
                    payVO.type = mType

                    RxBus.get().post("select_songs_play_stop", payVO!!)
                    record.map.remove(SongProperty.ARC_PATH.key())
                    DataManager.recordCacheDao(activity!!).save(record)
                    activity.startActivity(RecordEditSongActivity.createIntent(activity, vo.pk!!))
                }
                // Audition works only with a URL. Tapping the playing row toggles stop or play by
                // isPlaying. Example: row 2 playing, tap row 2 posts stop; tap row 5 sets
                // playPosition to 5 and posts play.
                R.id.ll_shiting -> { // 试听
                    if (result.has("audition_url")) {
                        val lastPosition = mAdapterRecord.playPosition
                        val payVO = RecordPayVO()
                        payVO.pk = result.get("pk").asInt
                        payVO.url = result.get("audition_url").asString
                        payVO.type = mType
                        if (lastPosition == i) {
                            if (mAdapterRecord.isPlaying) {
                                RxBus.get().post("select_songs_play_stop", payVO!!)
                            } else {
                                RxBus.get().post("select_songs_play_url", payVO!!)
                            }
                        } else {
                            mAdapterRecord.playPosition = i
                            RxBus.get().post("select_songs_play_url", payVO!!)
                        }
                    }
                }
            }
        })
        mBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding.recyclerView.adapter = mAdapterRecord
        // Pull-to-refresh always reloads from page 1.
        mBinding.refreshLayout.setOnRefreshListener {
            isLoadMore = false
            loadData()
        }

        // 加载更多
        mAdapterRecord.setOnLoadMoreListener({
            isLoadMore = true
            loadData()
        }, mBinding.recyclerView)


        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollY += dy
                atTop = scrollY <= 0
                // Moves of 5 or less in either direction post nothing; only larger moves hide or
                // show the push button.
                if (dy > 5) {
                    RxBus.get().post("select_songs_push_btn_hide", 0)
                } else if (dy < -5) {
                    RxBus.get().post("select_songs_push_btn_show", 0)
                }
            }
        })
    }

    override fun onLazyLoad() {
    }

    /**
     * Every resume resets paging and reloads page 1, so the list is rebuilt each time the fragment
     * comes back.
     */
    override fun onResume() {
        super.onResume()
        totalPages = 1
        page = 1
        isLoadMore = false
        loadData()  // 恢复发起一次请求
    }

    /**
     * Refresh forces page 1; load-more returns early once page reaches totalPages, or else
     * increments page. Example: page 2, totalPages 3 requests page 3; the next load-more returns
     * without a request.
     */
    fun loadData() {
        if (!isLoadMore) {
            page = 1
        } else {
            if (!isLoadMore || page >= totalPages) return
            page++
        }
        // Refresh is disabled while a request runs, so no second pull starts a parallel load;
        // onNext with a response and onError turn it back on.
        mBinding.refreshLayout.isEnabled = false
        // The request is bound to the fragment lifecycle, runs on the io scheduler and is
        // delivered on the main thread.
        ApiClient.getRetrofit().create(ApiService.HomeApi::class.java).search(page, keyword, mType)
                .compose(bindToLifecycle<MsgStateVO>())
                .subscribeOn(Schedulers.io())     //网络请求在子线程中执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<MsgStateVO>(activity) {
                    override fun onNext(vo: MsgStateVO?) {
                        super.onNext(vo)
                        if (vo != null) {
                            mBinding.refreshLayout.isEnabled = true
                            mBinding.refreshLayout.isRefreshing = false
                            // Append mode ends the load-more spinner; refresh mode clears the list
                            // before the new rows are added.
                            if (isLoadMore)
                                mAdapterRecord.loadMoreComplete()
                            else
                                mAdapterRecord.setNewData(null)
                            // The response must carry materiallist and totalpage; each array
                            // element is appended as one row.
                            val arr = vo.data.get("materiallist").asJsonArray
                            arr.forEach {
                                mAdapterRecord.addData(it.asJsonObject)
                            }
                            val totalpage = vo.data.get("totalpage").asInt
                            // A zero total hides the list and shows the empty image.
                            if (totalpage == 0) { // 没有数据
                                mBinding.refreshLayout.visibility = View.GONE
                                mBinding.ivEmpty.visibility = View.VISIBLE
                            } else {
                                mBinding.refreshLayout.visibility = View.VISIBLE
                                mBinding.ivEmpty.visibility = View.GONE
                            }
                            totalPages = totalpage
                            // When the last page is reached, fewer than 3 rows hides the footer;
                            // otherwise the no-more footer shows. Example: page 2 of 2 with 25
                            // rows calls loadMoreEnd().
                            if (page >= totalpage) {      // 全部加载结束
                                if (mAdapterRecord.data.size < 3) {
                                    mAdapterRecord.loadMoreEnd(true)     // true 隐藏底部loadMoreView
                                } else {
                                    mAdapterRecord.loadMoreEnd()         // false 底部loadMoreView显示没有更多数据
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mBinding.refreshLayout.isEnabled = true
                        mBinding.refreshLayout.isRefreshing = false
                        // A failed load-more rolls page back, so a retry asks for the same page.
                        // Example: page goes 2 to 3, fails, returns to 2, and the retry requests 3
                        // again.
                        if (isLoadMore) {
                            mAdapterRecord.loadMoreFail()
                            page -= 1
                        }
                    }

                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
