/*
 * Shows one ranking list, whose type is picked through the fragment arguments. create stores the
 * type, onCreate reads it back, and initStart uses it to choose the row layout. initStart must run
 * before initView and initEvent, because both use the adapter that initStart assigns. Every load
 * goes through DataLoader.loadData. That includes the first load, pull-to-refresh, load-more,
 * retry and setRankType. loadData fetches the ranking for the current type and either replaces the
 * adapter rows or shows the empty or network-error placeholder.
 */
package com.selmerio.yanxi.view.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.RankPageItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.databinding.RankPageItemBinding
import com.selmerio.yanxi.entity.net.RankListVO
import com.selmerio.yanxi.entity.net.RankListVO.ListBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

class RankPagerItemFragment : BaseFragment(), ViewLifecycle {

    companion object {

        /**
         * The type goes into the arguments bundle rather than only a field, so it survives the
         * system recreating the fragment.
         */
        fun create(type: Int): RankPagerItemFragment {
            return RankPagerItemFragment().also { it.putRankType(type) }
        }
    }

    private lateinit var binding: RankPageItemBinding
    private lateinit var models: DataLoader
    private lateinit var adapter: RankPageItemAdapter
    private var rankType = 0

    /**
     * This view is inflated once, on first use and with no parent. The same root is then reused as
     * the empty view each time a load returns no rows. It needs the fragment to be attached, since
     * it uses activity.
     */
    val emptyData by lazy {
        val data = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        data.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        data.tvToast.text = "找不到啊找不到"
        data.btnOk.visibility = View.GONE
        return@lazy data
    }

    /**
     * Retry first switches the empty view back to the no-data placeholder, then reloads. If that
     * reload fails too, onError puts this view back.
     */
    val errorNetwork by lazy {

        val data = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        data.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        data.tvToast.text = "糟糕！没网络！"
        data.btnOk.run {
            text = "重试"
            onClick {
                adapter.emptyView = emptyData.root
                models.loadData()
            }
        }
        return@lazy data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires arguments set through create or putRankType.
        rankType = arguments.getInt(Keys.FragmentKeys.showType)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rank_page_item, container, false)
        // This is assigned before builderInit so it is ready for any hook or listener that calls
        // loadData.
        models = DataLoader()
        builderInit()
        return binding.root
    }

    override fun initStart() {
        // Type 1 gets the works row and 3 gets the user row. Every other value, 0 included, gets
        // the song sheet row.
        adapter = when (rankType) {
            1 -> RankPageItemAdapter(R.layout.list_ranking_page_works_item)
            3 -> RankPageItemAdapter(R.layout.list_ranking_page_user_item)
            else -> RankPageItemAdapter(R.layout.list_ranking_page_songsheet_item)
        }
    }

    override fun initView() {
        binding.lvDataList.layoutManager = LinearLayoutManager(activity)
        binding.lvDataList.adapter = adapter
    }

    override fun initEvent() {
        adapter.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.iv_photo -> {
                    // Entries without an owner fall back to their user id
                    val mUserId = (adapter.data[position] as ListBean).let { if (it.ownerid == null) it.myuser_id.toLong() else it.ownerid }!!
                    startActivity(HeInfoActivity.createIntentWithUid(activity, mUserId))
                }
                R.id.tv_user_name -> {
                    val mUserId = (adapter.data[position] as ListBean).let { if (it.ownerid == null) it.myuser_id.toLong() else it.ownerid }!!
                    startActivity(HeInfoActivity.createIntentWithUid(activity, mUserId))
                }
                R.id.la_songsheet_item -> {
                    val id = (adapter.data[position] as ListBean).id
                    // The row must carry an id; a null id throws here.
                    startActivity(SongInfoActivity.createIntent(activity, id!!))
                }
                R.id.la_user_item -> {
                    val myuserId = (adapter.data[position] as ListBean).myuser_id
                    startActivity(UserHomeActivity.createIntent(activity, myuserId.toLong()))
                }
                R.id.la_work_item -> {
                    val songId = (adapter.data[position] as ListBean).song_id
                    startActivity(SongPlayerActivity.createIntent(activity, songId.toLong()))
                }
            }
        }
        // A pull reloads the whole ranking, not just new entries.
        binding.laRefresh.setOnRefreshListener {
            models.loadData()
        }
        binding.laRefresh.setRefreshHeader(RefreshAnimationHeader(activity))
        // The refresh layout's own load-more is off. The adapter's load-more also calls loadData,
        // which replaces the whole list rather than appending a page. After a successful load,
        // loadMoreEnd stops further triggers.
        binding.laRefresh.setEnableLoadMore(false)
        adapter.setOnLoadMoreListener({
            models.loadData()
        }, binding.lvDataList)
    }

    override fun initFinish() {
        models.loadData()
    }

    override fun onResume() {
        super.onResume()
        // Page analytics are keyed by the class simple name. onPageStart here is paired with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(this.javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this.javaClass.simpleName)
    }

    /**
     * Creates the arguments bundle if there is none, stores the type under showType and returns
     * the bundle.
     */
    fun putRankType(rankType: Int): Bundle {
        return (arguments ?: Bundle().also { arguments = it })
                .also { it.putInt(Keys.FragmentKeys.showType, rankType) }
    }

    /**
     * Only the data is reloaded; the row layout chosen in initStart stays as it was. models must
     * already exist, so onCreateView has to have run.
     */
    fun setRankType(rankType: Int) {
        this.rankType = rankType
        models.loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    inner class DataLoader {

        fun loadData() {
            // Refresh stays disabled while a request runs, so one pull cannot start a second load.
            // It is enabled again when a result or an error arrives.
            binding.laRefresh.isEnabled = false
            // bindToLifecycle ties the request to the fragment lifecycle. The request runs on a
            // new thread, and results come back on the main thread because every callback touches
            // views.
            RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
                    .getRankInfo(rankType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.newThread())
                    .unsubscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<RankListVO> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // The subscription is also kept in the fragment's disposables, which
                            // onDestroy disposes.
                            addDisposable(d)
                        }

                        override fun onNext(t: RankListVO) {
                            // Throws if list is null. An empty list clears the rows and shows
                            // the empty placeholder.
                            if (t.list!!.isNotEmpty()) {
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.finishRefresh()
                                // Old rows are cleared first, then each bean is added in server
                                // order. For example, a list of three beans gives three addData
                                // calls, and three rows in the same order.
                                adapter.setNewData(null)
                                for (bean in t.list!!) {
                                    adapter.addData(bean)
                                }
                                // The ranking comes as one page, so paging ends after a successful
                                // load.
                                adapter.loadMoreEnd()
                            } else {
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.finishRefresh()
                                adapter.setNewData(null)
                                // The placeholder replaces the cleared rows; load-more is not
                                // ended on this path.
                                adapter.emptyView = emptyData.root
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.finishRefresh()
                            // Existing rows are not cleared on error, so earlier results can stay
                            // alongside the error view.
                            adapter.emptyView = errorNetwork.root
                            // loadMoreFail reports the failure to the adapter's load-more footer.
                            adapter.loadMoreFail()
                        }
                    })
        }
    }
}
