/*
 * Shows the signed-in user's cover songs in a paged list with an inline music player. For showType
 * 0 the list holds only server results; for any other showType the first page is merged with local
 * drafts from DraftRepository and sorted. onResume calls refreshData, which resets page to 1 and
 * calls loadSongs(sourceType + 1) for pages of 18 that either replace or extend the adapter data.
 * Row clicks drive the player, while updatePlayingItem and resetPlayingItem keep each DraftSong's
 * isPlay/isPause flags, the row views and playingPosition in step. Deletes and state changes
 * remove rows, then find the playing row again by its url.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.selmerio.base.utils.log
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.databinding.FragmentCorverMysongBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.CorverVersionList
import com.selmerio.yanxi.entity.net.DraftSong
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.litepal.DraftRepository
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.util.AnimationUtils
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.activity.PushCorverActivity
import com.selmerio.yanxi.view.singsong.activity.RecorderSingActivity
import com.selmerio.yanxi.view.singsong.adapter.MyKSongRecyclerAdapter
import com.selmerio.yanxi.view.singsong.model.CoverSong
import com.selmerio.yanxi.view.singsong.model.ManageButton
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView
import com.selmerio.yanxi.widget.refresh.RefreshAnimationHeader
import com.selmerio.yanxi.widget.singsong.MySongItemView.SongItemButtonListener
import com.selmerio.yanxi.widget.singsong.MySongItemView.SongItemClickListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.io.File
import java.util.ArrayList
import java.util.Collections

/**
 * Acts as its own item click and button listener. Of these callbacks, onButtonClick only logs,
 * onPlayRequested returns true and resolveNextState returns 0.
 */
class MyKSongFragment : BaseFragment(), ViewLifecycle, SongItemClickListener,SongItemButtonListener {

    private lateinit var binding: FragmentCorverMysongBinding
    /**
     * Copied from the showType argument in onCreate. The request type sent to the server is
     * sourceType + 1, so 0 requests type 1.
     */
    private var sourceType: Int = 0
    /**
     * One-based index of the next page to request. refreshData resets it to 1 and each successful
     * load response increments it.
     */
    private var page: Int = 1
    /**
     * Adapter index of the row drawn as playing, or -1 for none. The player callbacks in initView
     * read it directly, so they rely on it pointing at the row that started playback.
     */
    private var playingPosition: Int = -1

    companion object {
        /**
         * Lives in the companion, so all instances share it. It is sent as the action type when a
         * song is moved to drafts (the soldout button).
         */
        private var sortMode = 1
        private val STATE_ITEM_A = 2
        private val STATE_ITEM_B = 3
        private val STATE_ITEM_C = 4
        private val STATE_ITEM_D = 5
        private val STATE_ITEM_E = 6
        /**
         * Action type sent to kSongAction for a delete from the confirm dialog.
         */
        private var DELETE = 7
        /**
         * @return the sortMode
         */
        fun getSortMode():Int {
            return sortMode
        }

        fun getDeleteType() : Int {
            return DELETE
        }

        /**
         * The argument is stored under Keys.FragmentKeys.showType before the fragment is attached,
         * and onCreate reads it from there.
         */
        fun newInstance(arg: Int): MyKSongFragment {
            var mkfragment = MyKSongFragment()

            //绑定参数arg
            mkfragment.buildArguments(arg)
            return mkfragment
        }
    }

    private fun buildArguments(showType: Int): Bundle {
        // This reuses existing arguments if there are any, so showType is only added to them
        // rather than replacing the bundle.
        val arguments = arguments ?:
                Bundle().also { setArguments(it) }
        with(arguments!!) {
            putInt(Keys.FragmentKeys.showType, showType)
        }

        // Returns the same bundle that is now set as the fragment's arguments.
        return arguments!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // showType is read once here. The value 0 turns on the server-only list behavior and the
        // number column.
        sourceType = arguments!!.getInt(Keys.FragmentKeys.showType)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_corver_mysong,
                container,
                false)
        builderInit()
        return binding.root
    }

    override fun initStart() {
    }

    /**
     * Sets up the list, the pull-to-refresh and the player. itemChildClickListener is a property
     * set at construction, so it already exists when this runs.
     */
    override fun initView() {
        binding.fraCorverMysongRv.layoutManager = LinearLayoutManager(activity)
        binding.fraCorverMysongRv.addOnItemTouchListener(itemChildClickListener)

        // The flag is true only for showType 0, the same mode in which updatePlayingItem and
        // resetPlayingItem toggle the number column.
        var adapter = MyKSongRecyclerAdapter(ArrayList(), sourceType == 0)
        adapter.setEmptyView(NO_DATA.root)
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                // Load-more sends the same type as refresh. It fetches the page that the last
                // successful response moved page to.
                loadSongs(sourceType + 1)
            }
        }, binding.fraCorverMysongRv)
        // Turns load-more off when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage()
        binding.fraCorverMysongRv.adapter = adapter

        binding.songRefreshLayout.setRefreshHeader(RefreshAnimationHeader(activity))
        // The refresh layout handles only pull-down. Paging goes through the adapter's load-more.
        binding.songRefreshLayout.setEnableLoadMore(false)
        binding.songRefreshLayout.setOnRefreshListener{
            refreshData()
        }

        binding.mtMusicPlayer.onClick(handler = KSongNoopCoroutine())
        // Each play-state callback sets isPause on the row at playingPosition and redraws that row
        // through updatePlayingItem. onCancel stops and hides the player and clears that row.
        binding.mtMusicPlayer.setMTPlayerControlListener(object : MTMusicPlayerView.MTPlayerControlListener {
            override fun onPlay(content: String?) {
                var adapter = binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>
                (adapter.getItem(playingPosition) as DraftSong).isPause = false
                updatePlayingItem(playingPosition, adapter)
            }

            override fun onPause(content: String?) {
                var adapter = binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>
                (adapter.getItem(playingPosition) as DraftSong).isPause = true
                updatePlayingItem(playingPosition, binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>)
            }

            override fun onStop(content: String?) {
                var adapter = binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>
                (adapter.getItem(playingPosition) as DraftSong).isPause = true
                updatePlayingItem(playingPosition, adapter)
            }

            override fun onCancel() {
                binding.mtMusicPlayer.stopPlayback()
                AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
                resetPlayingItem(binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>)
            }
        })
    }

    /**
     * Inflated once, on first use, which requires an attached activity. loadSongs shows it on a
     * network error, and its retry button reloads from page 1.
     */
    val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        binding.btnOk.onClick {
            refreshData()
        }
        binding
    }

    /**
     * The default empty view. It is set in initView, after empty responses and before row
     * removals, so an emptied list shows it.
     */
    val NO_DATA: LayoutEmptyViewBinding by lazy {
        val binding = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "啥都还没有呀~"
        binding.btnOk.visibility = View.GONE
        binding
    }

    override fun initEvent() {
    }

    override fun initFinish() {
    }

    /**
     * A logged-out user closes the host activity without loading. Otherwise every resume reloads
     * the list from page 1.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        if (!activity!!.userPreferences.isLogin) {
            activity.finish()
            return
        }
        refreshData()
    }

    /**
     * A visible player is stopped and its row cleared before reloading, because page 1 replaces
     * the adapter data the playing row belongs to.
     */
    fun refreshData() {
        if (binding.mtMusicPlayer.visibility == View.VISIBLE) {
            binding.mtMusicPlayer.stopPlayback()
            AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
            resetPlayingItem(binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>)
        }
        page = 1
        loadSongs(sourceType + 1)
    }

    override fun onButtonClick(button: ManageButton?) {
        log("点击了按钮==" + button)
    }

    override fun onPlayRequested(pos: Int): Boolean {
        return true
    }

    override fun resolveNextState(oldPos: Int, newPos: Int): Int {
        return 0
    }

    /**
     * Dispatches on the id of the clicked child view. Every row item is cast to DraftSong.
     */
    private val itemChildClickListener = object : OnItemChildClickListener() {
        override fun onSimpleItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
            val draftSong = adapter.getItem(position) as (DraftSong)
            when (v.id) {
                R.id.fra_mysong_rv_item_iv_picture -> {
                    if (!draftSong.murl.contains("http://") && !File(draftSong.murl).exists()) {
                        toast("歌曲文件已损坏")
                    } else {
                        binding.mtMusicPlayer.setLeftHead(draftSong.headimg)
                        binding.mtMusicPlayer.setTvMusicName(draftSong.sname)
                        binding.mtMusicPlayer.setTvMusicAuthor(draftSong.uname)
                        // Toggle rules: a playing row that is paused resumes if it is the recorded
                        // position, otherwise it plays from the url. A playing row that is not
                        // paused gets paused. A row not yet playing starts from the url.
                        // updatePlayingItem then redraws the row and moves playingPosition.
                        if (draftSong.isPlay) {
                            if (draftSong.isPause) {
                                draftSong.isPause = false
                                if (playingPosition == position) {
                                    binding.mtMusicPlayer.resumePlayback()
                                } else {
                                    binding.mtMusicPlayer.play(draftSong.murl)
                                }
                            } else {
                                draftSong.isPause = true
                                binding.mtMusicPlayer.pausePlayback()
                            }
                        } else {
                            draftSong.isPause = false
                            binding.mtMusicPlayer.play(draftSong.murl)
                        }
                        updatePlayingItem(position, adapter)
                    }
                }
                // Tapping the name only starts a row that is not already playing. It never pauses
                // or resumes.
                R.id.fra_mysong_rv_item_tv_songname -> {
                    if (!draftSong.murl.contains("http://") && !File(draftSong.murl).exists()) {
                        toast("歌曲文件已损坏")
                    } else {
                        if (!draftSong.isPlay) {
                            draftSong.isPause = false
                            updatePlayingItem(position, adapter)
                            binding.mtMusicPlayer.play(draftSong.murl)
                        }
                    }
                }
                R.id.fra_mysong_rv_item_iv_photo,
                R.id.fra_mysong_rv_item_tv_uname -> {
                    startActivity(HeInfoActivity.createIntentWithName(activity, draftSong.uname))
                }
                // Copies the row's fields into a CoverSong for publishing; uid is converted to
                // Long.
                R.id.fra_mysong_rv_item_tv_submit -> {
                    var pushSong = CoverSong()
                            .setKid(draftSong.kid)
                            .setUid(draftSong.uid.toLong())
                            .setSid(draftSong.sid)
                            .setHeadimg(draftSong.headimg)
                            .setUname(draftSong.uname)
                            .setSname(draftSong.sname)
                            .setCover(draftSong.cover)
                            .setMurl(draftSong.murl)
                            .setSurl(draftSong.surl)
                            .setBgmurl(draftSong.bgmurl)
                            .setHurl(draftSong.hurl)
                            .setLastTime(draftSong.last_time)
                            .setLyric(draftSong.lyric)
                            .setPlayCnt(draftSong.play_cnt)
                            .setLoveCnt(draftSong.love_cnt)
                            .setStatus(draftSong.status)
                            .setScore(draftSong.score)
                            .setSidLasttime(draftSong.sid_lasttime)
                            .setIntro(draftSong.intro)
                    startActivity(PushCorverActivity.createIntent(activity, pushSong))
                }
                // If the player is showing and is on this song, it is stopped before the song is
                // moved. Both urls are reduced to a key: the last path segment is split on "_" and
                // its last three parts are joined in reverse. For example, ".../a_b_c_d.mp3" gives
                // "d.mp3" + "c" + "b". The file name needs at least three underscore-separated
                // parts.
                R.id.fra_mysong_rv_item_tv_soldout -> {
                    if (binding.mtMusicPlayer.visibility == View.VISIBLE) {
                        val strSongId = draftSong.murl.split("/")
                        val encodeSong: List<String> = strSongId[strSongId.size - 1].split("_")
                        val decodeSong = encodeSong[encodeSong.size - 1] + encodeSong[encodeSong.size - 2] + encodeSong[encodeSong.size - 3]
                        var currentSongId = ""
                        val currentUrl: String? = binding.mtMusicPlayer.urlPath
                        if (!currentUrl.isNullOrEmpty()) {
                            val strSongId = currentUrl!!.split("/")
                            val encodeSong: List<String> = strSongId[strSongId.size - 1].split("_")
                            val decodeSong = encodeSong[encodeSong.size - 1] + encodeSong[encodeSong.size - 2] + encodeSong[encodeSong.size - 3]
                            currentSongId=decodeSong
                        }

                        val deleteSong = decodeSong

                        // A match on either the derived key or the full url counts as the same
                        // song.
                        if (deleteSong == currentSongId||draftSong.murl==binding.mtMusicPlayer.urlPath) {
                            AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
                            binding.mtMusicPlayer.stopPlayback()
                        }
                    }
                    // The toast is shown before the server replies. changeSongState reports
                    // failures separately.
                    toast("作品已移至草稿箱")
                    changeSongState(draftSong.kid, sortMode)
                }
                R.id.fra_mysong_rv_item_tv_resing -> {
                    // Re-recording starts from the song id and its sid_lasttime.
                    startActivity(RecorderSingActivity.createIntent(activity, draftSong.sid.toLong(), draftSong.sid_lasttime))
                }
                R.id.fra_mysong_rv_item_tv_delete_coverversion -> {
                    // murl is passed so the dialog can stop the player when it is playing the song
                    // being deleted.
                    showDeleteDialog(draftSong.sid_lasttime.toString(),draftSong.kid,draftSong.murl)
                }
            }
        }
    }

    /**
     * 更新正在播放条目
     */
    private fun updatePlayingItem(nextPosition: Int, adapter: BaseQuickAdapter<*, *>) {
        val draftSong = adapter.getItem(nextPosition) as DraftSong
        if (binding.mtMusicPlayer.visibility == View.GONE) {
            AnimationUtils.slideIn(activity, binding.mtMusicPlayer)
        }
        if (!draftSong.isPlay) {
            binding.mtMusicPlayer.setLeftHead(draftSong.headimg)
            binding.mtMusicPlayer.setTvMusicName(draftSong.sname)
            binding.mtMusicPlayer.setTvMusicAuthor(draftSong.uname)
            draftSong.isPlay = true
        }

        val playerView = adapter.getViewByPosition(binding.fraCorverMysongRv, nextPosition, R.id.fra_mysong_rv_item_iv_player)
        val coverView = adapter.getViewByPosition(binding.fraCorverMysongRv, nextPosition, R.id.fra_mysong_rv_item_v_bg)
        val numView = adapter.getViewByPosition(binding.fraCorverMysongRv, nextPosition, R.id.fra_mysong_rv_item_ll_num)
        if (playerView == null || coverView == null) {
            adapter.notifyItemChanged(nextPosition)
        } else {
            val playerImage = playerView as ImageView
            val coverImage = coverView as ImageView
            val numLayout = numView as LinearLayout
            if (draftSong.isPause) {
                playerImage.setImageResource(R.mipmap.icon_corver_mysong_start)
            } else {
                playerImage.setImageResource(R.mipmap.icon_corver_mysong_pause)
            }
            playerImage.visibility = View.VISIBLE
            coverImage.visibility = View.VISIBLE
            // The number column exists only in showType 0, so only that mode hides it while
            // playing.
            if (sourceType == 0) numLayout.visibility = View.GONE
        }

        // The previous row is reset before playingPosition is overwritten, because
        // resetPlayingItem reads the old value. For example, if position 2 is playing and 5 is
        // tapped, row 2 gets isPlay false and isPause true, then playingPosition becomes 5.
        if (playingPosition != -1 && playingPosition != nextPosition) {
            resetPlayingItem(adapter)
        }
        playingPosition = nextPosition
    }

    /**
     * Clears the flags of the row at playingPosition and hides its play overlay. It leaves
     * playingPosition unchanged. getItem returns null for an index outside the data, so the flag
     * step is then skipped.
     */
    private fun resetPlayingItem(adapter: BaseQuickAdapter<*, *>) {
        val baseItem = adapter.getItem(playingPosition)
        if (baseItem != null) {
            val oldDraftSong = baseItem as DraftSong
            oldDraftSong.isPlay = false
            oldDraftSong.isPause = true
        }

        val coverView = adapter.getViewByPosition(binding.fraCorverMysongRv, playingPosition, R.id.fra_mysong_rv_item_v_bg)
        val playerView = adapter.getViewByPosition(binding.fraCorverMysongRv, playingPosition, R.id.fra_mysong_rv_item_iv_player)
        val numView = adapter.getViewByPosition(binding.fraCorverMysongRv, playingPosition, R.id.fra_mysong_rv_item_ll_num)
        // If any of the three views cannot be found, the row is rebound with notifyItemChanged
        // instead of being edited in place.
        if (playerView == null || coverView == null || numView == null) {
            adapter.notifyItemChanged(playingPosition)
        } else {
            playerView.visibility = View.GONE
            coverView.visibility = View.GONE
            if (sourceType == 0) numView.visibility = View.VISIBLE
        }
    }

    /**
     * The confirm button stops the player if it is playing the song being deleted, using the same
     * key comparison as the soldout button. It then deletes and dismisses the dialog without
     * waiting for the result.
     */
    fun showDeleteDialog(sid_lasttime: String,kid:Int,murl:String) {
        val dialog = ConfirmDialog(activity)
        with(dialog.messageView) {
            text = "删除后将不可恢复,\n你确定将删除所选作品吗？"
        }

        dialog.cancelView.onClick(handler = KSongDismissCoroutine(dialog))

        with(dialog.confirmView) {
            onClick {
                if (binding.mtMusicPlayer.visibility == View.VISIBLE) {
                    //要删除的歌正在播放时停止播放
                    val strSongId = murl.split("/")
                    val encodeSong: List<String> = strSongId[strSongId.size - 1].split("_")
                    val decodeSong = encodeSong[encodeSong.size - 1] + encodeSong[encodeSong.size - 2] + encodeSong[encodeSong.size - 3]
                    var currentSongId = ""
                    val currentUrl: String? = binding.mtMusicPlayer.urlPath
                    if (!currentUrl.isNullOrEmpty()) {
                        val strSongId = currentUrl!!.split("/")
                        val encodeSong: List<String> = strSongId[strSongId.size - 1].split("_")
                        val decodeSong = encodeSong[encodeSong.size - 1] + encodeSong[encodeSong.size - 2] + encodeSong[encodeSong.size - 3]
                        currentSongId=decodeSong
                    }

                    val deleteSong = decodeSong

                    if (deleteSong == currentSongId||murl==binding.mtMusicPlayer.urlPath) {
                        AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
                        binding.mtMusicPlayer.stopPlayback()
                    }

                }
                // showType 0 always deletes on the server. In other modes, a kid of 0 removes the
                // row from the local draft store by sid_lasttime, and any other kid deletes on the
                // server.
                if (sourceType == 0) {
                    changeSongState(kid, DELETE)
                } else if(kid==0){
                    deleteSongFromList(sid_lasttime)
                }  else {
                    changeSongState(kid,DELETE)
                }
                dialog.dismiss()
            }
        }

        dialog.show()
    }

    /**
     * Requests page `page` with a size of 18. The request runs on the io scheduler and results
     * arrive on the main thread. It is bound to the fragment lifecycle and its disposable is
     * registered with addDisposable.
     */
    fun loadSongs(type: Int) {
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
                .getMyKSongVersions(type, page, 18)
                .compose(bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CorverVersionList> {
                    override fun onNext(t: CorverVersionList) {
                        onNextVersions(t)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // On error the network empty view is shown, load-more is ended and the refresh
                    // spinner stops. page is not incremented, so a retry fetches the same page.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        with(binding) {
                            (fraCorverMysongRv.adapter as MyKSongRecyclerAdapter).setEmptyView(ERROR_NETWORK.root)
                            (fraCorverMysongRv.adapter as MyKSongRecyclerAdapter).loadMoreEnd()
                            songRefreshLayout.finishRefresh()
                        }
                    }

                    fun onNextVersions(t: CorverVersionList) {
                        val adapter = binding.fraCorverMysongRv.adapter as MyKSongRecyclerAdapter
                        //数据为空
                        if (t.data.songs?.size==0){
                            adapter.setEmptyView(NO_DATA.root)
                        } else if (t.data.songs==null){
                            adapter.setEmptyView(NO_DATA.root)
                        }
                        // showType 0 sets page 1 as the new data and appends later pages. Other
                        // modes go through appendSongs, which adds local drafts to page 1.
                        if (sourceType == 0) {
                            if (page == 1) {
                                adapter.setNewData(t.data.songs)
                            } else {
                                // If songs is null on a later page, nothing is added. The empty
                                // check above only changes the empty view.
                                adapter.addData(t.data.songs ?: ArrayList<DraftSong>())
                                adapter.loadMoreComplete()
                            }
                        } else {
                            //本地草稿
                            appendSongs((t.data.songs ?: ArrayList<DraftSong>()) as ArrayList<DraftSong>, adapter)
                        }
                        // A short page ends paging: 12 songs stops load-more. Exactly 18 keeps it
                        // on, even if the next page turns out to be empty.
                        if ((t.data.songs?.size ?: 0) < 18) {
                            adapter.loadMoreEnd()
                        }
                        // Incremented after every successful response, including a short final
                        // page.
                        page++
                        binding.songRefreshLayout.finishRefresh()
                    }
                })
    }

    //处理button
    fun changeSongState(kid: Int,type: Int) {
        RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java)
            .kSongAction(kid, type)
            .compose(bindToLifecycle())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<MsgStateVO> {
                override fun onNext(t: MsgStateVO) {
                    onNextState(t)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addDisposable(d)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    with(binding) {
                        toast("操作失败")
                    }
                }

                fun onNextState(t: MsgStateVO) {
                    when (t.code) {
                        200 -> {
                            //删除列表
                            val adapter = binding.fraCorverMysongRv.adapter as MyKSongRecyclerAdapter
                            adapter.setEmptyView(NO_DATA.root)
                            // If several rows share the kid, only the last match is removed.
                            // playingPosition becomes -1 when the removed row holds the player's
                            // url.
                            var deletePosition = -1
                            val items = adapter.data
                            for (index in 0 until items.size) {
                                if (kid == items[index].kid) {
                                    val currPlayingItem = items[index].murl
                                    if (currPlayingItem == binding.mtMusicPlayer.urlPath){
                                        //播放的是要删除的歌
                                        playingPosition = -1
                                    }
                                    deletePosition = index
                                }
                            }
                            if (deletePosition != -1) {
                                adapter.remove(deletePosition)
                            }
                            // This runs after removal, so indices have shifted. For example, if
                            // row 4 was playing and row 1 is removed, playingPosition becomes 3.
                            // If no row matches the player's url, the value from the first pass
                            // stays.
                            for (index in 0 until items.size){
                                val currPlayingItem = items[index].murl
                                if (currPlayingItem == binding.mtMusicPlayer.urlPath) {
                                    //更新正在播放的位置
                                    playingPosition = index
                                }
                            }
                        }
                        else -> toast(t.msg.toString())
                    }
                }
            })
    }

    /**
     * On page 1, drafts for the current uid are added to the server songs, sorted with
     * songComparator, and set as the new data. Later pages are appended without drafts or sorting.
     */
    private fun appendSongs(dSongs: ArrayList<DraftSong>, adapter: MyKSongRecyclerAdapter) {
        if (page == 1) {
            // dSongs is mutated in place here. It comes from the response's songs list cast to
            // ArrayList, or is a new empty list when songs is null.
            dSongs.addAll(DraftRepository.getDraftsByUid(activity!!.userPreferences.uid.toInt()))
            Collections.sort(dSongs, songComparator)
            adapter.setNewData(dSongs)
        } else {
            adapter.addData(dSongs)
            adapter.loadMoreComplete()
        }
        binding.songRefreshLayout.finishRefresh()
    }

    /**
     * Deletes the draft from DraftRepository, then removes the list row with the same two-pass
     * logic as changeSongState, matching on sid_lasttime instead of kid.
     */
    private fun deleteSongFromList(sidtime:String) {
        DraftRepository.deleteBySidLastTime(sidtime)
        val adapter = binding.fraCorverMysongRv.adapter as MyKSongRecyclerAdapter
        adapter.setEmptyView(NO_DATA.root)

        var deletePosition = -1
        val items = adapter.data
        // An empty list gives the range 0..-1, so no row matches and nothing is removed.
        for (index in 0..(items.size - 1)) {
            if (sidtime == items[index].sid_lasttime) {
                val currPlayingItem = items[index].murl
                if (currPlayingItem == binding.mtMusicPlayer.urlPath){
                    //播放的是要删除的歌
                    playingPosition = -1
                }
                deletePosition = index
            }
        }
        if (deletePosition != -1) {
            adapter.remove(deletePosition)
        }
        for (index in 0 until items.size){
            val currPlayingItem = items[index].murl
            if (currPlayingItem == binding.mtMusicPlayer.urlPath) {
                //更新正在播放的位置
                playingPosition = index
            }
        }
    }

    /**
     * 按时间排序
     */
    private val songComparator = LastTimeComparator()

    /**
     * A visible player is stopped and hidden and its row cleared while the fragment is off screen.
     * The next onResume reloads the list anyway.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        if (binding.mtMusicPlayer.visibility == View.VISIBLE) {
            binding.mtMusicPlayer.stopPlayback()
            AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
            resetPlayingItem(binding.fraCorverMysongRv.adapter as BaseQuickAdapter<*, *>)
        }
    }

    override fun onDestroy() {
        // Playback is stopped before the base class tears the fragment down.
        binding.mtMusicPlayer.stopPlayback()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
