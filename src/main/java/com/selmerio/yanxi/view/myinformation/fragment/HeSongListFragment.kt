/*
 * Shows a user's profile sections (works, created song lists, collected song lists and cover
 * recordings) inside one RecyclerView whose only content is a data-bound header. bindUserInfo is
 * the entry point for data: it stores the user id, changes titles when the profile is the viewer's
 * own, fills the counters and starts three Retrofit/RxJava loads whose results arrive on the main
 * thread and replace the section adapters' data. Cover taps post player commands over EventBus,
 * and incoming string events update each song's isPlay/isPause flags. Both paths track the active
 * row in playingPosition, which playSongAt and stopSongAtPosition share.
 */
package com.selmerio.yanxi.view.myinformation.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.FragmentHesonglistBinding
import com.selmerio.yanxi.entity.net.MyKsong
import com.selmerio.yanxi.entity.net.SongList
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.entity.net.UserWorkVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.SongInfoActivity
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.myinformation.activity.MyKSongMoreActivity
import com.selmerio.yanxi.view.myinformation.activity.WorksMoreActivity
import com.selmerio.yanxi.view.myinformation.adapter.MyKsongRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.adapter.MyWorksRecyclerAdapter
import com.selmerio.yanxi.view.myinformation.adapter.SongListRecyclerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HeSongListFragment : BaseFragment(), ViewLifecycle {

    companion object {
        /**
         * These action strings are the payloads PlayerEventReceiver.onEvent matches; a posted
         * String equal to one of them changes the active cover's state, and any other string is
         * ignored.
         */
        val startPlayAction="onStartPlay"
        val pausePlayAction="onPausePlay"
        val playCompleteAction="onPlayComplete"

        val dismissPlayerAction = "onDismissPlayer"

        /**
         * Creates the fragment with an empty argument Bundle; all user data arrives later through
         * bindUserInfo.
         */
        fun newInstance():HeSongListFragment{
            val args = Bundle()
            val fragment = HeSongListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Holds the header layout and is assigned in onCreateView, so initView, the loaders and the
     * event receiver must only run after the view is created.
     */
    lateinit var binding:FragmentHesonglistBinding

    /**
     * Stays at -1 until bindUserInfo runs, so the two "more" buttons pass -1 if tapped before user
     * data arrives.
     */
    private var userId = -1L

    /**
     * Opens the player for the tapped work by its pk; the cast assumes the works adapter holds
     * UserWorkVO.ListBean items.
     */
    private val worksItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val it = baseQuickAdapter.getItem(position) as UserWorkVO.ListBean
            startActivity(SongPlayerActivity.createIntent(activity, it.pk))
        }
    }

    /**
     * Shared by the created and collected song-list views, since both adapters hold
     * SongList.Createsonglist items; opens the song-list page by id.
     */
    private val songListItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val songList = baseQuickAdapter.getItem(position) as SongList.Createsonglist
            startActivity(SongInfoActivity.createIntent(activity, songList.id))
        }
    }

    /**
     * Chooses which player command to post for a tapped cover, then lets playSongAt record the new
     * position. Codes posted in PlayerEvent: 0 resumes the song already at playingPosition, 1
     * starts playback of the url, 2 pauses.
     */
    private val kSongItemClickListener = object : OnItemClickListener() {
        override fun onSimpleItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            val song = baseQuickAdapter.getItem(position) as MyKsong.Data.Song
            if (song.isPlay) {
                if (song.isPause) {
                    song.isPause = false
                    // Example: with song 2 active and paused, tapping song 2 clears isPause and
                    // posts code 0; tapping a paused song 4 while playingPosition is 2 posts code
                    // 1 instead, because the player holds a different track.
                    if (playingPosition == position) {
                        EventBus.getDefault().post(HeInfoActivity.PlayerEvent(0, song.murl))
                    } else {
                        EventBus.getDefault().post(HeInfoActivity.PlayerEvent(1, song.murl))
                    }
                } else {
                    // A playing, unpaused song becomes paused and code 2 is posted.
                    song.isPause = true
                    EventBus.getDefault().post(HeInfoActivity.PlayerEvent(2, song.murl))
                }
            } else {
                // A song that is not playing always starts with code 1.
                song.isPause = false
                EventBus.getDefault().post(HeInfoActivity.PlayerEvent(1, song.murl))
            }
            // Runs after the command is posted so that the comparisons above still see the
            // previous playingPosition.
            playSongAt(position,baseQuickAdapter)
        }
    }

    /**
     * The outer RecyclerView uses an adapter with an always-empty item list; the whole fragment
     * layout is added as its header so the inner lists scroll along with it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rv = inflater.inflate(R.layout.recyclerview, container, false) as RecyclerView
        rv.layoutManager = LinearLayoutManager(activity)
        // 仅用于承载头部布局
        val adapter = object : BaseQuickAdapter<Any, BaseViewHolder>(mutableListOf()) {
            override fun convert(helper: BaseViewHolder, item: Any) {
            }
        }
        // binding is assigned before builderInit() so any setup it triggers can reach the header
        // views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_hesonglist, container, false)
        adapter.addHeaderView(binding.root)
        rv.adapter = adapter
        builderInit()
        return rv
    }

    override fun initStart() {
    }

    /**
     * Wires the two "more" buttons and four inner lists, each with nested scrolling disabled,
     * leaving scrolling to the outer RecyclerView. Works and covers are three-column grids with an
     * empty view; the two song-list sections are vertical lists with the same item layout,
     * differing only in the adapter's boolean flag.
     */
    override fun initView() {
        binding.actHeinfoTvMore.onClick{
            startActivity(WorksMoreActivity.createIntent(activity, userId))
        }
        binding.actHeinfoTvCoverversionMore.onClick {
            startActivity(MyKSongMoreActivity.newIntent(activity, userId))
        }

        binding.actHeinfoRvMywork.layoutManager = GridLayoutManager(activity, 3)
        binding.actHeinfoRvMywork.adapter = MyWorksRecyclerAdapter(R.layout.act_heinfo_rv_mywork_item, mutableListOf(),true).apply {
            this.setEmptyView(layoutInflater.inflate(R.layout.act_heinfo_rv_mywork_empty,null,false))
        }
        binding.actHeinfoRvMywork.addOnItemTouchListener(worksItemClickListener)
        binding.actHeinfoRvMywork.isNestedScrollingEnabled = false
        binding.actHeinfoRvCreate.layoutManager = LinearLayoutManager(activity)
        binding.actHeinfoRvCreate.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, mutableListOf(),false)
        binding.actHeinfoRvCreate.addOnItemTouchListener(songListItemClickListener)
        binding.actHeinfoRvCreate.isNestedScrollingEnabled = false
        binding.actHeinfoRvCollect.layoutManager = LinearLayoutManager(activity)
        binding.actHeinfoRvCollect.adapter = SongListRecyclerAdapter(R.layout.fra_main_mine_itv_child_item, mutableListOf(),true)
        binding.actHeinfoRvCollect.addOnItemTouchListener(songListItemClickListener)
        binding.actHeinfoRvCollect.isNestedScrollingEnabled = false
        binding.actHeinfoRvCoverversion.layoutManager = GridLayoutManager(activity, 3)
        binding.actHeinfoRvCoverversion.adapter = MyKsongRecyclerAdapter(mutableListOf<MyKsong.Data.Song>()).apply {
            // Reuses the works empty layout and only swaps its text for the covers message.
            this.setEmptyView(layoutInflater.inflate(R.layout.act_heinfo_rv_mywork_empty,null,false).apply {
                findViewById<TextView>(R.id.act_heinfo_rv_mywork_empty_tv).text = "Ta还木有翻唱~"
            })
        }
        binding.actHeinfoRvCoverversion.addOnItemTouchListener(kSongItemClickListener)
        binding.actHeinfoRvCoverversion.isNestedScrollingEnabled = false
    }

    override fun initEvent() {
        bindEventBus(PlayerEventReceiver())
    }


    // 订阅播放器事件的类
    inner class PlayerEventReceiver {
        /**
         * The start, pause and completion actions read the song at playingPosition, so they depend
         * on a cover having been tapped first. Start clears isPause; pause and completion set it.
         * playSongAt then reposts that song without stopping it, because the position is
         * unchanged. Dismissal clears both flags of the active song instead.
         */
        @Subscriber
        fun onEvent(event: String) {
            when (event) {
                startPlayAction -> {
                    val adapter = binding.actHeinfoRvCoverversion.adapter as BaseQuickAdapter<*, *>
                    (adapter.getItem(playingPosition) as MyKsong.Data.Song).isPause = false
                    playSongAt(playingPosition,adapter)
                }
                pausePlayAction -> {
                    val adapter = binding.actHeinfoRvCoverversion.adapter as BaseQuickAdapter<*, *>
                    (adapter.getItem(playingPosition) as MyKsong.Data.Song).isPause = true
                    playSongAt(playingPosition,adapter)
                }
                playCompleteAction -> {
                    val adapter = binding.actHeinfoRvCoverversion.adapter as BaseQuickAdapter<*, *>
                    (adapter.getItem(playingPosition) as MyKsong.Data.Song).isPause = true
                    playSongAt(playingPosition,adapter)
                }
                dismissPlayerAction -> {
                    val adapter = binding.actHeinfoRvCoverversion.adapter as BaseQuickAdapter<*, *>
                    stopSongAtPosition(adapter)
                }
            }
        }
    }

    override fun initFinish() {
    }


    /**
     * Must be called after the view exists, since it writes to binding. Titles are replaced only
     * when the viewed uid equals the logged-in uid from userPreferences; otherwise the layout's
     * default titles stay.
     */
    fun bindUserInfo(userInfo: UserInfoVO) {
        userId = userInfo.data.uid
        if (activity!!.userPreferences.uid == userInfo.data.uid) {
            binding.actHeinfoTvWork.text = "我的作品"
            binding.actHeinfoTvCreate.text = "我创建的歌单"
            binding.actHeinfoTvCollect.text = "我收藏的歌单"
            binding.actHeinfoTvCoverversion.text = "我的翻唱"
        }
        binding.actHeinfoTvMyworknum.text = userInfo.data.songcount.toString()
        binding.actHeinfoTvCreateCollect.text = "共被收藏${userInfo.data.sl_collect_count}次"
        binding.actHeinfoTvCoverversionNum.text = userInfo.data.ksongcnt.toString()
        // The three loads run independently, each filling its own section when its response
        // arrives.
        loadUserWorks(userId)
        loadSongLists(userId)
        loadKSongs(userId)

    }

    /**
     * 获取个人作品，只显示6个，多的进入更多页
     */
    fun loadUserWorks(id: Long) {
        // Binds the request to the fragment lifecycle, runs it on the io scheduler and delivers
        // onNext on the main thread; onSubscribe also hands the Disposable to addDisposable.
        RetrofitHolder
                .getApiRetrofit()
                .create(ApiService.SongListApi::class.java).getUserSongListsPaged(id, 4, 18, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())


                .subscribe(object : AuthObserver<UserWorkVO> {
                    override fun onNext(t: UserWorkVO) {
                        val adapter = binding.actHeinfoRvMywork.adapter as MyWorksRecyclerAdapter
                        // More than six results are cut to the first six (indices 0..5) and the
                        // "more" button stays visible, so 10 works show 6. Six or fewer, or a null
                        // list (treated as size 0), are shown as they are and the button is
                        // hidden.
                        if(t.list?.size?:0 > 6){
                            if(t.list != null){
                                val list:MutableList<UserWorkVO.ListBean> = mutableListOf()
                                for(index in 0..5){
                                    list.add(t.list!![index])
                                }
                                adapter.setNewData(list)
                            }
                        }else{
                            adapter.setNewData(t.list)
                            binding.actHeinfoTvMore.visibility=View.GONE
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * 加载用户歌单
     */
    fun loadSongLists(id: Long) {
        // Created and collected song lists come in one response; both counters are taken from the
        // list sizes, not from a separate count field.
        RetrofitHolder
                .getApiRetrofit()
                .create(ApiService.SongListApi::class.java).getSongLists(id, 3)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongList> {
                    override fun onNext(t: SongList) {
                        val collectsonglist = t.data!!.collectsonglist
                        val createsonglist = t.data!!.createsonglist

                        binding.actHeinfoTvCreatenum.text = createsonglist!!.size.toString()
                        binding.actHeinfoTvCollectnum.text = collectsonglist!!.size.toString()
                        // An empty collected list replaces the collected subtitle with a "no song
                        // lists" message; a non-empty one leaves the layout's text.
                        if(collectsonglist.size==0){
                            binding.actHeinfoTvCollectCollect.text="暂无歌单"
                        }
                        (binding.actHeinfoRvCreate.adapter as SongListRecyclerAdapter).setNewData(createsonglist)
                        (binding.actHeinfoRvCollect.adapter as SongListRecyclerAdapter).setNewData(collectsonglist as List<SongList.Createsonglist>)

                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    /**
     * 加载用户翻唱
     */
    fun loadKSongs(id: Long) {
        // Requests covers with the same lifecycle and thread setup as the other loads.
        RetrofitHolder
                .getApiRetrofit()
                .create(ApiService.UserApi2::class.java).getUserKSongs(id, 1, 15)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MyKsong> {
                    override fun onNext(t: MyKsong) {
                        val adapter = binding.actHeinfoRvCoverversion.adapter as MyKsongRecyclerAdapter
                        // Same six-item cut as for works: 8 covers show 6 with "more" visible; 6
                        // or fewer, or null songs, show all and hide "more".
                        if (t.data.songs!=null&&t.data.songs.size>6) {
                            val list = mutableListOf<MyKsong.Data.Song>()
                            for (index in 0..5) {
                                list.add(t.data.songs[index])
                            }
                            adapter.setNewData(list)
                        } else {
                            adapter.setNewData(t.data.songs)
                            binding.actHeinfoTvCoverversionMore.visibility = View.GONE
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Adapter index of the cover currently under control; -1 means none has been tapped yet.
     */
    private var playingPosition = -1

    /**
     * Posts the song object on EventBus, then stops the previous row only when one exists and
     * differs from position, and finally records position as active. Only flags on the song
     * objects change here; no adapter refresh is requested.
     */
    private fun playSongAt(position: Int,adapter: BaseQuickAdapter<*, *>) {
        val song = adapter.getItem(position) as MyKsong.Data.Song
        EventBus.getDefault().post(song)
        if (playingPosition == position || playingPosition == -1) {

        } else {
            stopSongAtPosition(adapter)
        }
        playingPosition = position
    }

    /**
     * Marks the song at playingPosition as not playing and paused; the nullable cast and safe
     * calls let a null item pass unchanged.
     */
    private fun stopSongAtPosition(adapter: BaseQuickAdapter<*, *>) {
        val song = adapter.getItem(playingPosition) as MyKsong.Data.Song?
        song?.isPlay = false
        song?.isPause = true
    }

}
