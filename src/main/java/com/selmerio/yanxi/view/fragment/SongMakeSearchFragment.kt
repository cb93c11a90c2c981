/*
 * Shows a paged, refreshable list of materials found for a keyword kept in the fragment arguments.
 * The list comes from mvSelect, which runs on an IO thread and delivers on the main thread. Each
 * time the fragment is shown again, it reads the keyword, resets paging and calls
 * MaterialModel.loadData. Pull-to-refresh and the adapter's load-more callback call the same
 * method, with loadingMore false or true. page, totalPage and loadingMore are shared between these
 * callers and the response handlers, which advance them or roll them back. Item clicks open a
 * challenge screen, toggle audition playback through PlayEvent posts that PlayEventSubscriber
 * copies into the adapter, or cache the item and open the editor.
 */
package com.selmerio.yanxi.view.fragment

import android.annotation.SuppressLint
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.SongMakeSelectItemAdapter
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.model.database.SongMakeCacheHelper.CacheTable
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.databinding.SongMakeSearchItemBinding
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.transfer.PlayEvent
import com.selmerio.yanxi.entity.net.Material
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.ChallengeActivity
import com.selmerio.yanxi.view.activity.SongMakeEditActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Lists search results for the keyword stored under Keys.SongKeys.searchName, paging through mvSelect
 * and reloading each time the fragment is shown again.
 */
@SuppressLint("ValidFragment")
class SongMakeSearchFragment :BaseFragment(),ViewLifecycle{

    private lateinit var binding:SongMakeSearchItemBinding

    /**
     * Current page number, starting at 1. loadData advances it on load-more, and onError rolls it
     * back when a load-more fails.
     */
    private var page=1

    /**
     * Page count from the last response. Load-more stops requesting once page reaches it.
     */
    private var totalPage=1

    /**
     * Fixed type value sent with every mvSelect request.
     */
    private val type = 3

    /**
     * Tells loadData and the response handlers whether to append the next page or to replace the
     * list starting from page 1.
     */
    private var loadingMore=false

    private lateinit var models:MaterialModel

    private lateinit var adapter: SongMakeSelectItemAdapter

    /**
     * Search keyword sent to mvSelect. It stays null until onHiddenChanged runs with hidden false.
     */
    private var title:String?=null


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = DataBindingUtil.inflate<SongMakeSearchItemBinding>(inflater!!, R.layout.fragment_song_make_search_item,container,false).apply {
        binding = this
        models = MaterialModel()
        builderInit()
    }.root

    companion object {
        /**
         * Stores the keyword in the arguments at once, but nothing is loaded until onHiddenChanged
         * sees the fragment shown.
         */
        fun newInstance(title: String = "嫣汐"): SongMakeSearchFragment {
            val fragment = SongMakeSearchFragment()
            fragment.withTitle(title)
            return fragment
        }
    }

    override fun initStart() {
    }

    override fun initView() {
        adapter = SongMakeSelectItemAdapter()
        binding.lvDataList.adapter = adapter
        binding.lvDataList.layoutManager = LinearLayoutManager(activity)
    }

    @SuppressLint("SetTextI18n")
    override fun initEvent() {
        // Passes a PlayEventSubscriber to bindEventBus. Its onEvent copies each PlayEvent into the
        // adapter's play state.
        bindEventBus(PlayEventSubscriber())

        binding.btnPageList.setOnClickListener(PageListClick)

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as Material.Data.MaterialBean
            // The cache record is built on every child click but is stored only in the ll_zhizuo
            // branch.
            val smcdo = SongMakeCacheDO().apply {
                pk = bean.pk
                thumbnail = bean.thumbnail
                composer = bean.composer
                lyric_cache = bean.lyricist
                mv_name = bean.mv_name
                mv_orisinger = bean.mv_orisinger
                audition_url = bean.audition_url
                lyricist = bean.lyricist
            }
            when(view.id){
                R.id.ll_content->{
                    activity.startActivity(ChallengeActivity.createIntent(activity,bean.pk,1))
                }
                R.id.ll_shiting->{
                    val n = PlayEvent(null, bean.pk, bean.audition_url, true)
                    val nn = this@SongMakeSearchFragment.adapter.playState
                    // If this item is already the playing one, n is switched to isPlay false and
                    // posted. The post below then sends the same object again, so both posts carry
                    // false. Otherwise there is a single post with true.
                    if(nn.pk == n.pk){
                        if(nn.isPlay){
                            n.isPlay = false
                            EventBus.getDefault().post(n)
                        }
                    }
                    EventBus.getDefault().post(n)
                }
                R.id.ll_zhizuo->{
                    // Drops the lyric cache column before saving, so the copy of lyricist set
                    // above is not stored under lyric_cache.
                    smcdo.map.remove(CacheTable.LYRIC_CACHE)
                    activity!!.songMakeCacheDAO.put(smcdo)
                    activity.startActivity(SongMakeEditActivity.newIntent(activity,bean.pk))
                }
            }
        }
        // A refresh reloads from page 1, because loadingMore false makes loadData reset page.
        binding.laRefresh.setOnRefreshListener {
            loadingMore = false
            models.loadData()
        }
        // Load-more asks for one page further on. loadData returns without a request once page has
        // reached totalPage.
        adapter.setOnLoadMoreListener({
            loadingMore = true
            models.loadData()
        },binding.lvDataList)
        // The system touch slop is the per-callback scroll distance UploadScrollListener needs
        // before it posts anything.
        val touchSlop = ViewConfiguration.get(app.application).scaledTouchSlop
        binding.lvDataList.addOnScrollListener(UploadScrollListener(touchSlop))
    }

    override fun initFinish() {
    }

    inner class PlayEventSubscriber {
        @Subscriber
        fun onEvent(play: PlayEvent) {
            // The adapter's playState decides which row shows as playing, and the full notify
            // redraws every row.
            adapter.playState = play
            adapter.notifyDataSetChanged()
        }
    }

    fun withTitle(title: String): Bundle {
        if (arguments == null)
            arguments = Bundle()
        arguments!!.putString(Keys.SongKeys.searchName,title)
        return arguments!!
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment becomes visible, the keyword is read again and paging is reset,
        // so a new keyword's results replace the old list.
        if(!hidden){
            title = arguments.getString(Keys.SongKeys.searchName)
            binding.tvTitle.text = "关键词："+title
            page=1
            totalPage=1
            loadingMore = false
            models.loadData()
            adapter.notifyDataSetChanged()
        }
    }


    inner class MaterialModel {

        @SuppressLint("CheckResult")
        fun loadData(){
            // For example, on load-more page 2 of totalPage 3 becomes page 3. At page 3 it returns
            // before disabling refresh and sends no request.
            if (loadingMore) {
                if (page >= totalPage)
                    return
                page += 1
            } else {
                page = 1
            }
            // Refresh stays disabled while the request runs, so a pull cannot start a second load.
            // Both onNext and onError enable it again.
            binding.laRefresh.isEnabled = false
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.MakeSongApi::class.java)
                    .mvSelect(page, type, title)
                    .compose(bindToLifecycle<Material>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<Material> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Hands the subscription to addDisposable, and onDestroy calls
                            // dispose().
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            binding.laRefresh.isEnabled = true
                            binding.laRefresh.isRefreshing = false
                            // Only a failed load-more is undone. Stepping page back makes the next
                            // attempt ask for the same page, while a failed refresh leaves page at
                            // 1.
                            if (loadingMore) {
                                adapter.loadMoreFail()
                                page -= 1
                            }
                        }

                        override fun onNext(t: Material) {
                            // Any exception while applying the response is swallowed, leaving the
                            // views and totalPage as far as they got.
                            try {
                                binding.laRefresh.isEnabled = true
                                binding.laRefresh.isRefreshing = false
                                // Appending keeps the existing rows and ends the load-more
                                // spinner. A refresh clears the list before the new rows are
                                // added.
                                if (loadingMore)
                                    adapter.loadMoreComplete()
                                else
                                    adapter.setNewData(null)
                                // A null list or null entries are skipped, so a missing
                                // materiallist leaves the list as set just above.
                                t.data.materiallist?.filterNotNull()?.forEach {
                                    adapter.addData(it)
                                }
                                val totalpage = t.data.totalpage
                                // A total of zero pages means no results, so the list is hidden
                                // and the empty image is shown instead.
                                if (totalpage == 0) {
                                    binding.laRefresh.visibility = View.GONE
                                    binding.imgIsNo.visibility = View.VISIBLE
                                } else {
                                    binding.laRefresh.visibility = View.VISIBLE
                                    binding.imgIsNo.visibility = View.GONE
                                }
                                totalPage = totalpage
                                // On the last page, load-more is ended. With more than 9 rows it
                                // passes true, and with 9 or fewer it uses the default.
                                if (page >= totalpage) {
                                    if (adapter.data.size > 9)
                                        adapter.loadMoreEnd(true)
                                    else
                                        adapter.loadMoreEnd()
                                }
                            } catch (e: Exception) {
                            }
                        }
                    })
        }
    }

}
