/*
 * Builds the home feed from six independent requests, each sent through the load extension. That
 * extension binds the request to the fragment's lifecycle, fetches on the io scheduler and
 * delivers on the main thread. The Models inner class owns every request and row action, while
 * initEvent only wires views to it; initFinish and pull-to-refresh both call loadAll. The pages
 * array holds, per section, the next page its change button will ask for, updated only on a
 * code-200 response. Row state such as play, like and follow is changed on the adapters' own beans
 * and redrawn with notifyDataSetChanged.
 */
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
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.FragmentHomeBinding
import com.selmerio.yanxi.entity.net.KSongMoreData
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.ServerTime
import com.selmerio.yanxi.entity.net.Splayarg
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.entity.transfer.PlaySongEvent
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.HomeBannerListVO
import com.selmerio.yanxi.entity.net.HomeListVO
import com.selmerio.yanxi.entity.net.HomeRanKing
import com.selmerio.yanxi.entity.net.HomeSongSheet
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.CryptoUtils
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.RankBoardsActivity
import com.selmerio.yanxi.view.activity.RecommendAndNewActivity
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.activity.SongsheetMoreActivity
import com.selmerio.yanxi.view.adapter.BannerAdapter
import com.selmerio.yanxi.view.dialog.LikeCoinDialog
import com.selmerio.yanxi.view.home.adapter.NewsRecyclerAdapter
import com.selmerio.yanxi.view.home.adapter.RecommendRecyclerAdapter
import com.selmerio.yanxi.view.home.adapter.SongSheetRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.activity.CoverSingHallActivity
import com.selmerio.yanxi.view.singsong.activity.KSongMoreActivity
import com.selmerio.yanxi.view.singsong.adapter.KSongMoreRecyclerAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus

/**
 * 首页推荐页: banner, recommended, new, recommended song lists and 翻唱 karaoke songs (each with
 * "换一批", which asks for the next page and wraps to the first at the end), and the three rankings.
 */
class HomeFragment : BaseFragment(), ViewLifecycle {

    private lateinit var binding: FragmentHomeBinding
    /**
     * Each adapter starts with an empty list and receives rows through setNewData, which replaces
     * the previous batch instead of appending to it.
     */
    private val recommendAdapter = RecommendRecyclerAdapter(R.layout.fra_home_rv_recommend_item, ArrayList())
    private val newAdapter = NewsRecyclerAdapter(R.layout.fra_home_rv_new_item, ArrayList())
    private val songSheetAdapter = SongSheetRecyclerAdapter(R.layout.fra_home_rv_songsheet_item, ArrayList())
    private val coverAdapter = KSongMoreRecyclerAdapter(ArrayList())
    /**
     * Next page to request per section: index 0 recommended, 1 new, 2 song sheets, 3 covers. All
     * start at 1 and go back to 1 after a section's last page.
     */
    private val pages = intArrayOf(1, 1, 1, 1)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    override fun initView() {
        // Recommended songs are a single-column list, new songs and song sheets show three per
        // row, and covers two per row.
        binding.recommendRecyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recommendRecyclerView.adapter = recommendAdapter
        binding.newRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.newRecyclerView.adapter = newAdapter
        binding.songsheetRecyclerView.layoutManager = GridLayoutManager(activity, 3)
        binding.songsheetRecyclerView.adapter = songSheetAdapter
        binding.coverversionRecyclerView.layoutManager = GridLayoutManager(activity, 2)
        binding.coverversionRecyclerView.adapter = coverAdapter
    }

    override fun initEvent() {
        // A pull reloads every section, but the paged lists fetch their stored next page, because
        // pages is not reset here.
        binding.homeRefreshLayout.setOnRefreshListener { models.loadAll() }
        binding.recommendChangeText.onClick { models.loadSongs(0) }
        binding.newChangeText.onClick { models.loadSongs(1) }
        binding.songsheetChangeText.onClick { models.loadSongSheets() }
        binding.coverversionChangeText.onClick { models.loadCovers() }
        // The ranking header and the song-ranking card both open board 0; the moods and song-sheet
        // cards open boards 1 and 2.
        binding.rankingLabel.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 0)) }
        binding.coverversionLabel.onClick { startActivity(KSongMoreActivity.createIntent(activity!!)) }
        binding.recommendLabel.onClick { startActivity(RecommendAndNewActivity.createIntent(activity!!, 0)) }
        binding.newLabel.onClick { startActivity(RecommendAndNewActivity.createIntent(activity!!, 1)) }
        binding.songsheetLabel.onClick { startActivity(SongsheetMoreActivity.createIntent(activity!!)) }
        binding.songRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 0)) }
        binding.moodsRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 1)) }
        binding.songsheetRankingLayout.onClick { startActivity(RankBoardsActivity.createIntent(activity!!, 2)) }
        // The row is looked up by position at click time and opened by its song id; getItem is
        // asserted non-null.
        recommendAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongPlayerActivity.createIntent(activity!!, recommendAdapter.getItem(position)!!.song_id.toLong()))
        }
        newAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongPlayerActivity.createIntent(activity!!, newAdapter.getItem(position)!!.song_id.toLong()))
        }
        songSheetAdapter.setOnItemClickListener { _, _, position ->
            startActivity(SongInfoActivity.createIntent(activity!!, songSheetAdapter.getItem(position)!!.id))
        }
        // Opening a cover needs a login, so a logged-out tap goes to the login screen instead of
        // the sing hall.
        coverAdapter.setOnItemClickListener { _, _, position ->
            if (!activity!!.userPreferences.isLogin) startActivity(LoginActivity.createIntent(activity!!))
            else startActivity(CoverSingHallActivity.createIntent(activity!!, coverAdapter.getItem(position)!!.sid.toLong()))
        }
        // A row's play, like, follow, avatar and name, as RecommendAndNewFragment handles them;
        // all but play ask a logged-out user to log in.
        recommendAdapter.setOnItemChildClickListener { _, view, position ->
            val bean = recommendAdapter.getItem(position)!!
            // when takes the first true branch, which is why the play test must stay above the
            // login test; a child view id that matches no branch does nothing.
            when {
                view.id == R.id.fra_home_rv_recommend_iv_play -> models.playOrPause(bean)
                !activity!!.userPreferences.isLogin -> startActivity(LoginActivity.createIntent(activity!!))
                view.id == R.id.fra_home_rv_recommend_follow -> models.follow(bean)
                view.id == R.id.fra_home_rv_recommend_iv_like || view.id == R.id.fra_home_rv_recommend_tv_likenum -> models.showLikeDialog(bean)
                view.id == R.id.fra_home_rv_recommend_iv_photo || view.id == R.id.fra_home_rv_recommend_tv_name ->
                    startActivity(HeInfoActivity.createIntentWithName(activity!!, bean.nickname!!))
            }
        }
        // A sheet's cover opens it, as the rest of its cell does; its owner's avatar and name open the owner.
        songSheetAdapter.setOnItemChildClickListener { _, view, position ->
            val sheet = songSheetAdapter.getItem(position)!!
            // Every child other than the picture is treated as the owner's avatar or name and
            // opens the owner by uid.
            if (view.id == R.id.fra_home_rv_songsheet_item_iv_picture) startActivity(SongInfoActivity.createIntent(activity!!, sheet.id))
            else startActivity(HeInfoActivity.createIntentWithUid(activity!!, sheet.userid.toLong()))
        }
    }

    override fun initFinish() {
        models.loadAll()
    }

    /**
     * These are getters, not stored values, so each access builds a new service proxy from the
     * shared Retrofit instance.
     */
    private val homeApi get() = RetrofitHolder.getApiRetrofit().create(ApiService.HomeApi::class.java)
    private val songApi get() = RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java)

    /**
     * Shared pipeline for every request in this fragment. The subscription is bound to the
     * fragment's lifecycle and also passed to addDisposable. Either outcome stops the refresh
     * indicator, so during loadAll it stops as soon as the first of the six requests answers or
     * fails.
     */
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

                    // super.onError runs first so AuthObserver's handling still happens; a failure
                    // leaves the section's previous rows and stored page unchanged.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        binding.homeRefreshLayout.finishRefresh()
                    }
                })
    }

    /**
     * Created on first use; being an inner class, it reads the fragment's binding, adapters and
     * pages directly.
     */
    val models by lazy { Models() }

    inner class Models {
        /**
         * All six requests start together rather than one after another, so sections fill in
         * whatever order the responses arrive.
         */
        fun loadAll() {
            loadBanners()
            loadSongs(0)
            loadSongs(1)
            loadSongSheets()
            loadCovers()
            loadRanking()
        }

        fun loadBanners() {
            homeApi.getHomeBanners().load { value: HomeBannerListVO ->
                if (value.code == 200 && value.list != null) {
                    // The banner changes only when code is 200 and a list is present; otherwise it
                    // keeps what it showed before.
                    binding.bannerView.setPages(value.list, { BannerAdapter() })
                    binding.bannerView.start()
                }
            }
        }

        /** datatype 0 is the recommended list and 1 the new one. */
        fun loadSongs(datatype: Int) {
            // Recommended asks for 3 rows per page and new for 6. The next page comes from the
            // response: page 1 of 3 stores 2, while page 3 of 3 stores 1, so the following change
            // wraps to the start.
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
                    // This endpoint reports item counts, not page counts. With pagesize 6 and 14
                    // items, curpage 2 gives 12 < 14 and stores 3; curpage 3 gives 18, which is
                    // not below 14, and stores 1.
                    pages[2] = if (value.data.curpage * value.data.pagesize < value.data.totaldata) value.data.curpage + 1 else 1
                }
            }
        }

        fun loadCovers() {
            // Covers come four at a time from UserApi2 and wrap the same way as the song lists.
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).getNewKSongs(pages[3], 4).load { value: KSongMoreData ->
                if (value.code == 200) {
                    coverAdapter.setNewData(value.data.songs)
                    pages[3] = if (value.data.page < value.data.totalpage) value.data.page + 1 else 1
                }
            }
        }

        /** Pauses the row's song while it plays, resumes it when paused, else has MainActivity play it. */
        fun playOrPause(bean: HomeListVO.Data.ListBean) {
            // play is the state the row will have after this tap. Example: row A is playing and
            // row B is tapped, so play is true; the current song is A, so an event is posted for
            // B.
            val player = MediaPlayerManager.getInstance()
            val play = !bean.isPlay
            if (!play) player.pause()
            else if (player.getCurrentSong()?.pk == bean.song_id.toLong() && player.isPaused()) player.resume()
            else EventBus.getDefault().post(PlaySongEvent(bean.song_id.toLong()))
            // Every flag is cleared before one is set, so at most one recommended row shows as
            // playing.
            recommendAdapter.data.forEach { it.isPlay = false }
            bean.isPlay = play
            recommendAdapter.notifyDataSetChanged()
        }

        /** Sends the opposite of the follow state and keeps it on code 200. */
        fun follow(bean: HomeListVO.Data.ListBean) {
            // act is the inverse of isfocus. It is computed once, so the value sent is the same
            // one stored on success; on failure the bean keeps its old state.
            val act = BoolUtils.getInt(!BoolUtils.getBool(bean.isfocus))
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java).getUserAction(bean.myuser_id.toLong(), act, 1).load { t: UserInfoVO ->
                if (t.code == 200) {
                    bean.isfocus = act
                    recommendAdapter.notifyDataSetChanged()
                } else showToast(t.msg)
            }
        }

        /** Like, or tip one coin signed with the server's time, then reload the like state. */
        fun showLikeDialog(bean: HomeListVO.Data.ListBean) {
            val dialog = LikeCoinDialog(activity!!)
            dialog.lockState = bean.is_coin
            dialog.praised = BoolUtils.getBool(bean.islove)
            // Both coin options send a count of 1. The dialog closes straight after the tap, while
            // any request it started keeps running; with no option selected, it just closes.
            dialog.confirmText.onClick {
                if (dialog.selection == dialog.praiseOption) {
                    // The request sends the inverse of islove; on success the row is reloaded from
                    // the server instead of being flipped locally.
                    songApi.favour(bean.song_id.toLong(), BoolUtils.getInt(!BoolUtils.getBool(bean.islove)), 2).load { t: MsgStateVO -> if (t.code == 200) loadLikeState(bean) }
                } else if (dialog.selection == dialog.gold1Option || dialog.selection == dialog.gold2Option) {
                    val nonce = CryptoUtils.nonce().toString()
                    // The nonce is made before the time request and reused in both the signature
                    // and the call. The signature joins key-value pairs in alphabetical key order
                    // (coin_cnt, nonce, sid, timestamp), so the count 1 in the string has to match
                    // the 1 passed to giveCoin.
                    RetrofitHolder.getApiRetrofit().create(ApiService.TimeApi::class.java).getServerTime().load { time: ServerTime ->
                        val signature = CryptoUtils.md5("coin_cnt1nonce" + nonce + "sid" + bean.song_id + "timestamp" + time.data + "SIGN_SECRET_PLACEHOLDER")
                        RetrofitHolder.getApiRetrofit().create(ApiService.CoinApi::class.java).giveCoin(bean.song_id.toLong(), 1, nonce, time.data, signature).load { t: MsgStateVO ->
                            if (t.code == 200) loadLikeState(bean) else showToast(t.msg.toString())
                        }
                    }
                }
                dialog.dismiss()
            }
            dialog.show()
        }

        private fun loadLikeState(bean: HomeListVO.Data.ListBean) {
            // Overwrites the like count, like flag and coin flag from the server, so the row and
            // the next dialog opened for it show the current state.
            songApi.getSplayArg(bean.song_id.toLong()).load { value: Splayarg ->
                if (value.code == 200) {
                    bean.song_love = value.data.lovecount
                    bean.islove = value.data.is_love
                    bean.is_coin = value.data.is_coin
                    recommendAdapter.notifyDataSetChanged()
                }
            }
        }

        fun loadRanking() {
            homeApi.getFeedRank().load { value: HomeRanKing ->
                if (value.code == 200) {
                    val data = value.data
                    // Each board fills three text rows, and any names beyond the third are
                    // ignored.
                    showTop(listOf(binding.songTop01Text, binding.songTop02Text, binding.songTop03Text), data.songranking.map { it.name })
                    showTop(listOf(binding.songListTop01Text, binding.songListTop02Text, binding.songListTop03Text), data.albumranking.map { it.name })
                    showTop(listOf(binding.popularTop01Text, binding.popularTop02Text, binding.popularTop03Text), data.userranking.map { it.name })
                    val avatars = listOf(binding.popularTop01Avatar, binding.popularTop02Avatar, binding.popularTop03Avatar)
                    // take(3) keeps the index inside the three avatar views. Only the first song
                    // and first album supply background covers, and an empty list leaves that
                    // background untouched.
                    data.userranking.take(3).forEachIndexed { i, user -> loadImage(user.headimg, avatars[i], true) }
                    data.songranking.firstOrNull()?.let { loadImage(it.cover, binding.songRankingBgImage, false) }
                    data.albumranking.firstOrNull()?.let { loadImage(it.cover, binding.songsheetRankingBgImage, false) }
                }
            }
        }

        private fun showTop(views: List<TextView>, names: List<String>) {
            // Missing positions are blanked. Two names give "1. a", "2. b" and an empty third row,
            // which clears any older text.
            views.forEachIndexed { i, view -> view.text = names.getOrNull(i)?.let { "${i + 1}. $it" } ?: "" }
        }

        private fun loadImage(url: String, view: ImageView, circle: Boolean) {
            val request = Glide.with(this@HomeFragment).load(url)
            // Only user avatars are cropped to a circle; covers load as they are. Glide.with the
            // fragment ties each load to its lifecycle.
            if (circle) request.apply(RequestOptions.circleCropTransform())
            request.into(view)
        }
    }

    companion object {
        /**
         * The arguments bundle is empty, and nothing in this fragment reads from it.
         */
        fun newInstance(): HomeFragment {
            val args = Bundle()
            val fragment = HomeFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
