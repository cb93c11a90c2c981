package com.selmerio.yanxi.view.home.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentHomeBinding
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.HomeRanKing
import com.selmerio.yanxi.entity.net.HomeSongSheet
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.RankBoardsActivity
import com.selmerio.yanxi.view.activity.RecommendAndNewActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.SongsheetMoreActivity
import com.selmerio.yanxi.view.adapter.BannerAdapter
import com.selmerio.yanxi.view.home.adapter.NewsRecyclerAdapter
import com.selmerio.yanxi.view.home.adapter.RecommendRecyclerAdapter
import com.selmerio.yanxi.view.home.adapter.SongSheetRecyclerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 首页推荐页: banner, recommended, new and recommended song lists (each with "换一批", which asks
 * for the next page and wraps to the first at the end), and the three rankings.
 */
class HomeFragment : BaseFragment(), ViewLifecycle {

    private lateinit var binding: FragmentHomeBinding
    private val recommendAdapter = RecommendRecyclerAdapter(R.layout.fra_home_rv_recommend_item, ArrayList())
    private val newAdapter = NewsRecyclerAdapter(R.layout.fra_home_rv_new_item, ArrayList())
    private val songSheetAdapter = SongSheetRecyclerAdapter(R.layout.fra_home_rv_songsheet_item, ArrayList())
    private val pages = intArrayOf(1, 1, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    override fun initView() {
        binding.recommendRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recommendRecyclerView.adapter = recommendAdapter
        binding.newRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.newRecyclerView.adapter = newAdapter
        binding.songsheetRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.songsheetRecyclerView.adapter = songSheetAdapter
    }

    override fun initEvent() {
        binding.homeRefreshLayout.setOnRefreshListener { models.loadAll() }
        binding.recommendChangeText.onClick { models.loadSongs(0) }
        binding.newChangeText.onClick { models.loadSongs(1) }
        binding.songsheetChangeText.onClick { models.loadSongSheets() }
        binding.recommendLabel.onClick { startActivity(RecommendAndNewActivity.createIntent(activity!!, 0)) }
        binding.newLabel.onClick { startActivity(RecommendAndNewActivity.createIntent(activity!!, 1)) }
        binding.songsheetLabel.onClick { startActivity(SongsheetMoreActivity.createIntent(activity!!)) }
        binding.songRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 0)) }
        binding.moodsRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 1)) }
        binding.songsheetRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 2)) }
        recommendAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongPlayerActivity.createIntent(activity!!, recommendAdapter.getItem(position)!!.song_id.toLong()))
        }
        newAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongPlayerActivity.createIntent(activity!!, newAdapter.getItem(position)!!.song_id.toLong()))
        }
        songSheetAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongInfoActivity.createIntent(activity!!, songSheetAdapter.getItem(position)!!.id))
        }
    }

    override fun initFinish() {
        models.loadAll()
    }

    private val homeApi get() = RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)

    private fun <T : Any> Observable<T>.load(onData: (T) -> Unit) {
        compose(bindToLifecycle<T>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<T> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: T) {
                        binding.homeRefreshLayout.finishRefresh()
                        onData(value)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.homeRefreshLayout.finishRefresh()
                    }
                })
    }

    val models by lazy { Models() }

    inner class Models {
        fun loadAll() {
            loadBanners()
            loadSongs(0)
            loadSongs(1)
            loadSongSheets()
            loadRanking()
        }

        fun loadBanners() {
            homeApi.getHomeBanners().load { value: HomeBannerListVO ->
                if (value.code == 200 && value.list != null) {
                    binding.bannerView.setPages(value.list, { BannerAdapter() })
                    binding.bannerView.start()
                }
            }
        }

        /** datatype 0 is the recommended list and 1 the new one. */
        fun loadSongs(datatype: Int) {
            homeApi.getRecommendList(datatype, pages[datatype], if (datatype == 0) 3 else 6).load { value: HomeListVO ->
                if (value.code == 200) {
                    (if (datatype == 0) recommendAdapter else newAdapter).setNewData(value.data.homesong)
                    pages[datatype] = if (value.data.page < value.data.totalpage) value.data.page + 1 else 1
                }
            }
        }

        fun loadSongSheets() {
            homeApi.getRecommendSongSheets(pages[2], 6).load { value: HomeSongSheet ->
                if (value.code == 200) {
                    songSheetAdapter.setNewData(value.data.pagedata)
                    pages[2] = if (value.data.curpage * value.data.pagesize < value.data.totaldata) value.data.curpage + 1 else 1
                }
            }
        }

        fun loadRanking() {
            homeApi.getFeedRank().load { value: HomeRanKing ->
                if (value.code == 200) {
                    val data = value.data
                    showTop(listOf(binding.songTop01Text, binding.songTop02Text, binding.songTop03Text), data.songranking.map { it.name })
                    showTop(listOf(binding.songListTop01Text, binding.songListTop02Text, binding.songListTop03Text), data.albumranking.map { it.name })
                    showTop(listOf(binding.popularTop01Text, binding.popularTop02Text, binding.popularTop03Text), data.userranking.map { it.name })
                    val avatars = listOf(binding.popularTop01Avatar, binding.popularTop02Avatar, binding.popularTop03Avatar)
                    data.userranking.take(3).forEachIndexed { i, user -> loadImage(user.headimg, avatars[i], true) }
                    data.songranking.firstOrNull()?.let { loadImage(it.cover, binding.songRankingBgImage, false) }
                    data.albumranking.firstOrNull()?.let { loadImage(it.cover, binding.songsheetRankingBgImage, false) }
                }
            }
        }

        private fun showTop(views: List<TextView>, names: List<String>) {
            views.forEachIndexed { i, view -> view.text = names.getOrNull(i)?.let { "${i + 1}. $it" } ?: "" }
        }

        private fun loadImage(url: String, view: ImageView, circle: Boolean) {
            val request = Glide.with(this@HomeFragment).load(url)
            if (circle) request.apply(RequestOptions.circleCropTransform())
            request.into(view)
        }
    }

    companion object {
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
