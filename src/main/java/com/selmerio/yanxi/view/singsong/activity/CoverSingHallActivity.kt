/*
 * Shows one song's cover hall. It loads the song's details by id, fills the header and the top
 * cover row, and hosts two CoverFragment lists in a ViewPager kept in step with a TabLayout. The
 * top cover row and the list rows share one MTMusicPlayerView. The fields playingKid and position
 * record which source is current: -2 means the top cover, -1 means none, and any other value is a
 * row index. Player callbacks copy the play state back onto the fragments and the top row. Each
 * request is composed with bindToLifecycle, its Disposable is passed to addDisposable, and results
 * are handled on the main thread.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.renritec.audiolibrary.player.EffectPlayer
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.entity.net.CorverDetailBean
import com.selmerio.yanxi.entity.net.KSongHallBean
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.AnimationUtils
import com.selmerio.yanxi.view.activity.SongPlayerActivity
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.view.singsong.fragment.CoverFragment
import com.selmerio.yanxi.view.singsong.listener.TimedRowListener
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView
import com.selmerio.yanxi.widget.singsong.CorverItemView
import com.selmerio.yanxi.widget.singsong.callback.SingSongListener
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.TabLayout
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * @describe :翻唱高手详情页
 */
class CoverSingHallActivity : BaseActivity(), ViewLifecycle, TimedRowListener<KSongHallBean.Song>, MTMusicPlayerView.MTPlayerControlListener {
    companion object {
        /**
         * Builds the launch Intent. initStart reads the id back under the same key, and a missing
         * extra gives 0 there.
         */
        fun createIntent(context: Context, songId: Long) = Intent(context, CoverSingHallActivity::class.java).putExtra(Keys.SongKeys.songPk, songId)
    }

    private lateinit var viewPager: ViewPager
    private lateinit var musicPlayer: MTMusicPlayerView
    private lateinit var topLayout: TabLayout
    private lateinit var ivBgImage: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var btManager: TextView
    private lateinit var tvCorverSongName: TextView
    private lateinit var tvCorverInfo: TextView
    private lateinit var tvUser: TextView
    private lateinit var ivCorverHead: ImageView
    private lateinit var ivCorverUserHead: ImageView
    private lateinit var corverItemView: CorverItemView
    private lateinit var tvWantSing: TextView
    private lateinit var rlTop: RelativeLayout
    private lateinit var rlTitle: RelativeLayout
    /**
     * Index of the page last selected in the ViewPager; only the page change listener writes it.
     */
    private var currentPage = 0
    /**
     * Fragment for tab 0, with hotFragment for tab 1. Both stay null until initView creates them,
     * so the play-state helpers reach them through safe calls.
     */
    private var latestFragment: CoverFragment? = null
    private var hotFragment: CoverFragment? = null
    /**
     * URL of the top cover's audio, set by bindDetail. As a lateinit it must be assigned before
     * the top row's play handler reads it.
     */
    private lateinit var topMusicUrl: String
    /**
     * Top cover from the latest detail response; the top row's play, like and profile handlers all
     * read it.
     */
    private lateinit var topsong: CorverDetailBean.Topsong
    /**
     * Uploader id from the detail response. It decides whether the manage button is shown, and the
     * avatar and name clicks use it; it is 0 until bindDetail runs.
     */
    private var uId: Long = 0

    /*Fragment的标题*/
    private val tabTitles = arrayOf("最新", "点赞最多")
    private val fragments = ArrayList<CoverFragment>()
    private val tabEntities = ArrayList<TabEntity>()
    /**
     * Stays -1 until initStart reads the extra.
     */
    private var songId = -1L
    private val tabIndexes = arrayOf(0, 1)
    /*记录最后播放的kid*/
    private var playingKid: Long = -1
    /**
     * Source of the current track: a row index passed to onItemSelected or isItemEnabled, -2 for
     * the top cover, or -1 before anything plays and after onCancel.
     */
    private var position: Int = -1;
    /**
     * kid of the top cover. bindDetail hides the top row when this is 0.
     */
    private var topKid = -1;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_corver_sing)
        builderInit()
    }

    override fun onResume() {
        super.onResume()
        // A logged-out user leaves the page on every resume. Otherwise the detail is loaded again
        // on every resume, not only on creation, so the header and top row are rebound each time
        // the page returns.
        if (!userPreferences.isLogin) {
            finish()
        } else {
            loadDetail()
            MobclickAgent.onPageStart(this.javaClass.simpleName) //统计页面
            MobclickAgent.onResume(this)
        }
    }

    override fun initStart() {


        loadDetail()
        // A missing extra yields 0 here, not the field's -1 default.
        songId = intent.getLongExtra(Keys.SongKeys.songPk, 0)
        rlTop = findViewById(R.id.rl_top)
        rlTitle = findViewById(R.id.re_title)
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, rlTitle)
        StatusBarHelper.setTitleBar(activity, rlTop)
        ivBgImage = findViewById(R.id.img_song)
        ivBack = findViewById(R.id.btn_back)
        btManager = findViewById(R.id.btn_manager)
        // The manage button starts hidden and disabled; bindDetail shows and enables it only for
        // the uploader.
        btManager.setVisibility(View.GONE)
        btManager.setEnabled(false)
        tvCorverSongName = findViewById(R.id.tv_corver_songname)
        tvCorverInfo = findViewById(R.id.tv_corver_info)
        tvUser = findViewById(R.id.tv_user)
        ivCorverHead = findViewById(R.id.iv_cover_head)
        ivCorverUserHead = findViewById(R.id.iv_corver_userhead)
        corverItemView = findViewById(R.id.corver_item_view)
        musicPlayer = findViewById(R.id.mt_music_player)
        musicPlayer.setMTPlayerControlListener(this)
        tvWantSing = findViewById(R.id.tv_want_sing)
        topLayout = findViewById(R.id.top_layout)
        viewPager = findViewById(R.id.view_pager)
        // bindDetail enables this once a detail response with code 200 arrives.
        tvWantSing.setEnabled(false)
    }

    override fun initView() {
        // Entities are added only while fragments is still empty, which holds throughout this
        // first loop, so there is one tab per title.
        for (i in tabTitles.indices) {
            if (fragments.size == 0) {
                tabEntities.add(SimpleTabEntity(tabTitles[i], 0, 0))
            }
        }
        // Types 0 and 1 follow the order of tabTitles. Each fragment gets this activity as its
        // TimedRowListener, so its rows can reach onItemSelected and isItemEnabled.
        latestFragment = CoverFragment.createInstance(0, songId);
        hotFragment = CoverFragment.createInstance(1, songId);
        latestFragment!!.setCallBack(this)
        hotFragment!!.setCallBack(this)
        fragments.add(latestFragment!!)
        fragments.add(hotFragment!!)
        viewPager.setAdapter(FragmentPagerListAdapter(supportFragmentManager, fragments))
        // A limit of 2 keeps both pages alive, so the play-state helpers can update a list that is
        // off screen.
        viewPager.setOffscreenPageLimit(2)
        // The optional "type" extra picks the starting page, default 0, and the tab strip is set
        // to the same index.
        viewPager.setCurrentItem(intent.getIntExtra("type", 0))
        topLayout.setTabData(tabEntities)
        topLayout.setCurrentTab(intent.getIntExtra("type", 0))
        // Reaches into the TabLayout's first child for each tab's title view to make both titles
        // bold. This depends on setTabData having built the tabs just above.
        val tabView = topLayout.getChildAt(0) as ViewGroup
        val vTab = tabView.getChildAt(0)
        var tvTab = vTab.findViewById<TextView>(R.id.tv_tab_title)
        val tp1 = tvTab.getPaint()
        tp1.setFakeBoldText(true)

        val vTab2 = tabView.getChildAt(1)
        tvTab = vTab2.findViewById<TextView>(R.id.tv_tab_title)
        val tp2 = tvTab.getPaint()
        tp2.setFakeBoldText(true)
    }

    override fun initEvent() {
        // Tab clicks move the pager and pager swipes move the tab, so the two stay in step.
        topLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                viewPager.setCurrentItem(position)
            }

            override fun onTabDeselected(position: Int) {


            }
        })
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                topLayout.setCurrentTab(position)
                currentPage = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        ivBack.onClick {
            finish()
        }
        tvWantSing.onClick {
            // Pauses the shared MediaPlayerManager before opening the recorder for this song.
            MediaPlayerManager.getInstance().pause()
            startActivity(RecorderSingActivity.createIntent(this@CoverSingHallActivity, songId))
        }
        btManager.onClick {
            startActivity(CorverCheckActivity.createIntent(this@CoverSingHallActivity, songId))
        }
        corverItemView.setOnCorverClickListener(object : SingSongListener {
            override fun onStateChanged(isPlaying: Boolean, index: Int): Boolean {
                // The first play slides the player in; onCancel slides it out again.
                if (musicPlayer.getVisibility() == View.GONE) {
                    AnimationUtils.slideIn(activity, musicPlayer)
                }
                if (isPlaying) {
                    corverItemView.setPlaying(false)
                    musicPlayer.pausePlayback()
                } else {
                    // When the top cover was the last source (-2), a paused top cover resumes
                    // rather than restarting from its URL.
                    if (position == -2) {
                        musicPlayer.resumePlayback()
                    } else {
                        // A fresh start of the top cover sends its kid to the play request, plays
                        // its URL and shows its singer. resetFragmentPlayState runs before
                        // playingKid and position are overwritten, so it clears the row that was
                        // playing before.
                        fetchLoveStatus(topsong.kid.toLong())
                        musicPlayer.play(topMusicUrl)
                        musicPlayer.setLeftHead(topsong.headimg)
                        musicPlayer.setTvMusicAuthor(topsong.realname)
                        corverItemView.setPlaying(true)
                        resetFragmentPlayState()
                    }
                    playingKid = topKid.toLong()
                    // -2 marks the top cover, not a list row, as the current source. onStop,
                    // onPlay(url), onPause(url) and onCancel check this before touching
                    // corverItemView.
                    position = -2
                }

                // Returns the row's new playing state; for example, a click while isPlaying is
                // true returns false.
                return !isPlaying
            }

            override fun onResultChanged(isLiked: Boolean, index: Int): Boolean {
                // Sends 0 (unlike) when the row is already liked and 1 otherwise. The toggled
                // value is returned at once, and toggleLove sets the heart and count again when
                // the server answers with code 200.
                toggleLove(topsong.kid.toLong(), if (isLiked) 0 else 1)
                //判断是否喜欢
                return !isLiked
            }

            // Both scroll callbacks open the top cover singer's profile.
            override fun onScrollStart(index: Int) {
                startActivity(HeInfoActivity.createIntentWithUid(activity, topsong.uid.toLong()))
            }

            override fun onScrollEnd(index: Int) {
                startActivity(HeInfoActivity.createIntentWithUid(activity, topsong.uid.toLong()))
            }
        })
        // The avatar and the name open the uploader's profile, using uId from the last bindDetail.
        ivCorverUserHead.onClick {
            startActivity(HeInfoActivity.createIntentWithUid(activity, uId))
        }
        tvUser.onClick {
            startActivity(HeInfoActivity.createIntentWithUid(activity, uId))
        }
        // The song thumbnail opens the song player for this songId.
        ivCorverHead.onClick {
            startActivity(SongPlayerActivity.createIntent(activity, songId))
        }
    }

    override fun initFinish() {

    }

    /**
     * Returns the id read in initStart, or -1 before initStart runs.
     */
    fun getSongId(): Long {
        return songId
    }

    /**
     * Fetches the detail for songId on the io scheduler and delivers it on the main thread. It
     * binds only a response with code 200; other codes are dropped, and errors go to
     * AuthObserver's default onError.
     */
    fun loadDetail() {

        val retrofit =
                RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).getKSongInfo(songId)
        retrofit.compose(bindToLifecycle<CorverDetailBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<CorverDetailBean> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d);
                    }

                    override fun onNext(response: CorverDetailBean) {
                        if (response.code == 200) {
                            bindDetail(response);
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e);
                    }
                })

    }

    private fun bindDetail(response: CorverDetailBean) {

        val data = response.data
        uId = data.uid
        // The manage button appears only when the uploader is the logged-in user.
        if (activity.userPreferences.uid == uId) {
            btManager.setVisibility(View.VISIBLE);
            btManager.setEnabled(true);
        } else {
            btManager.setVisibility(View.GONE)
        }
        tvWantSing.setEnabled(true)
        // The same cover is loaded twice: blurred into the background through BlurTarget, and into
        // the header thumbnail center-cropped with 5 dp rounded corners, with the default art as
        // placeholder and on error.
        Glide.with(getActivity())
                .load(data.cover)
                .into(BlurTarget(ivBgImage, 25, 0))

        Glide.with(activity)
                .load(data.cover)
                .apply(RequestOptions()
                        .transforms(CenterCrop(activity), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)))
                        .placeholder(R.mipmap.fra_home_songsheet_default)
                        .error(R.mipmap.fra_home_songsheet_default)
                )
                .into(ivCorverHead)

        tvCorverSongName.setText(data.sname)
        // For example, sing_cnt 12 shows "12人唱过".
        tvCorverInfo.setText(data.sing_cnt.toString() + "人唱过")
        Glide.with(activity)
                .load(data.ucover)
                .into(ivCorverUserHead)
        tvUser.setText(data.uname)
        musicPlayer.setTvMusicName(data.sname)
        // topsong, topKid and topMusicUrl are replaced on every load, so the later play, like and
        // profile handlers use the newest top cover.
        topsong = data.topsong
        topKid = topsong.kid;
        topMusicUrl = topsong.murl;
        // kid 0 marks a response with no top cover, and the row is hidden.
        if (topKid == 0) {
            corverItemView.setVisibility(View.GONE);
        } else {
            corverItemView.setVisibility(View.VISIBLE);
            corverItemView.setTopVisible(true);
            corverItemView.setHeadUrl(topsong.headimg);
            corverItemView.setUsername(topsong.realname);
            // For example, score 95 and play_cnt 300 give "95分  播放:300".
            corverItemView.setInfo(topsong.score.toString() + "分  播放:" + topsong.play_cnt);
            corverItemView.setZanNum(topsong.love_cnt.toLong())
            // An is_love value other than 0 or 1 leaves the heart as it was.
            when (topsong.is_love) {
                0 -> corverItemView.setLiked(false);
                1 -> corverItemView.setLiked(true);
                else -> {
                }
            }
        }

    }


    //点赞喜欢操作
    private fun toggleLove(songId: Long, loveFlag: Int) { //0不喜欢1喜欢
        // Sends only when logged in; the songId parameter shadows the field, and callers pass the
        // top cover's kid. On code 200 the count kept in topsong moves by one, so later toggles
        // build on it. With love_cnt 10, loveFlag 0 clears the heart and shows 9, and loveFlag 1
        // sets it and shows 11.
        if (userPreferences.isLogin) {
            val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).loveKSong(songId, loveFlag)
            retrofit.compose(bindToLifecycle<MsgStateVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d);
                        }

                        override fun onNext(response: MsgStateVO) {
                            if (response.code == 200) {
                                if (loveFlag == 0) {
                                    corverItemView.setLiked(false);
                                    topsong.love_cnt = topsong.love_cnt - 1;
                                    corverItemView.setZanNum(topsong.love_cnt.toLong())
                                } else {
                                    corverItemView.setLiked(true);
                                    topsong.love_cnt = topsong.love_cnt + 1;
                                    corverItemView.setZanNum(topsong.love_cnt.toLong())
                                }
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }
                    })
        }
    }

    /**
     * Sends playKSong for the given kid when logged in. The response body is ignored, and only
     * errors reach AuthObserver.
     */
    private fun fetchLoveStatus(musicId: Long) {
        if (activity.userPreferences.isLogin) {
            val retrofit = RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).playKSong(musicId)
            retrofit.compose(bindToLifecycle<MsgStateVO>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<MsgStateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d);
                        }

                        override fun onNext(response: MsgStateVO) {
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }
                    })
        }
    }

    /**
     * Shows the row singer's avatar and name in the player; the song name stays as bindDetail set
     * it.
     */
    private fun updatePlayerInfo(music: KSongHallBean.Song) {
        musicPlayer.setLeftHead(music.headimg);
        musicPlayer.setTvMusicAuthor(music.realname);
    }

    override fun onItemSelected(music: KSongHallBean.Song, position: Int) {
        // If the clicked kid matches playingKid, playback resumes and the rows are marked playing
        // again. Any other kid stops the top row, clears the previous row if one exists, plays the
        // new URL, marks it playing and records it.
        LogUtil.log("更换了音乐==" + music.toString())
        if (musicPlayer.getVisibility() == View.GONE) {
            AnimationUtils.slideIn(activity, musicPlayer)
        }

        if (playingKid == music.kid.toLong()) {
            musicPlayer.resumePlayback()
            resumeFragmentPlayState()
        } else {
            // A position of -1 means nothing has played yet or onCancel ran, so there is no row to
            // clear. The clearing uses the old playingKid and position.
            if (this.position != -1) {
                resetFragmentPlayState()
            }
            corverItemView.setPlaying(false)
            musicPlayer.play(music.murl)
            // This passes the new kid with the old position, because this.position is assigned
            // only at the end of the method.
            notifyFragmentsPlay(music.kid.toLong())
            fetchLoveStatus(music.kid.toLong());


            playingKid = music.kid.toLong()
            updatePlayerInfo(music);
        }
        this.position = position
    }

    /**
     * 暂停
     */
    override fun isItemEnabled(music: KSongHallBean.Song, position: Int): Boolean {
        // Pauses a row: it records the row as current, clears its playing mark in both lists and
        // pauses the player without stopping it, so a later onItemSelected with the same kid
        // resumes. Always returns true.
        LogUtil.log("暂停了音乐==" + music.toString())
        playingKid = music.kid.toLong()
        this.position = position
        resetFragmentPlayState()
        musicPlayer.pausePlayback()
        return true;
    }


    override fun onPlay() {
        // The no-argument onPlay does the same full stop as onCancel.
        onCancel()
    }

    override fun onSeek(index: Int) {
        // Index 0 refreshes the latest list and 1 refreshes the most-liked list; any other value
        // does nothing.
        when (index) {
            0 -> {
                if (null != latestFragment) {
                    latestFragment!!.refreshList()
                }
            }
            1 -> {
                if (null != latestFragment) {
                    hotFragment!!.refreshList()
                }
            }

        }
    }

    override fun onProgress(like: Boolean, count: Long, index: Int) {
        // Sends a like change and its new count to the list chosen by index: 0 for latest, 1 for
        // most liked.
        when (index) {
            0 -> {
                if (null != latestFragment) {
                    latestFragment!!.updateLoveCount(like, count)
                }
            }
            1 -> {
                if (null != latestFragment) {
                    hotFragment!!.updateLoveCount(like, count)
                }
            }

        }
    }

    override fun onCancel() {
        // Full stop. It clears the top row if that was the source and clears the list rows using
        // the old ids before they are reset. Then it slides the player out, stops it, and resets
        // position and playingKid to -1 so the next selection starts fresh.
        if (position == -2) corverItemView.setPlaying(false)
        resetFragmentPlayState()
        AnimationUtils.slideOut(activity, musicPlayer)
        musicPlayer.stopPlayback()
        position = -1
        playingKid = -1
    }

    override fun onStop(url: String) {
        // The stop, play and pause callbacks copy the player state onto the rows without changing
        // playingKid or position; the url argument is not read.
        resetFragmentPlayState()
        if (position == -2) corverItemView.setPlaying(false)
    }

    override fun onPlay(url: String) {
        resumeFragmentPlayState()
        if (position == -2) corverItemView.setPlaying(true)
    }

    override fun onPause(url: String) {
        resetFragmentPlayState()
        if (position == -2) corverItemView.setPlaying(false)
    }

    private fun resumeFragmentPlayState() {
        // Both lists receive the same kid and position, whichever list the row came from.
        latestFragment?.setItemPlaying(playingKid, position)
        hotFragment?.setItemPlaying(playingKid, position)
    }

    private fun notifyFragmentsPlay(kid: Long) {
        // Same as resumeFragmentPlayState but with an explicit kid, because onItemSelected calls
        // it before updating playingKid.
        latestFragment?.setItemPlaying(kid, position)
        hotFragment?.setItemPlaying(kid, position)
    }

    private fun resetFragmentPlayState() {
        // Marks the row for playingKid and position as paused in both lists; both values are -1
        // when nothing has played.
        latestFragment?.setItemPaused(playingKid, position)
        hotFragment?.setItemPaused(playingKid, position)
    }

    override fun onPause() {
        super.onPause()
        // On leaving the foreground, the EffectPlayer instance is released and every row and the
        // top row are shown as paused. The analytics end calls pair with the start calls in
        // onResume.
        EffectPlayer.getInstance().release(false);
        resetFragmentPlayState()
        corverItemView.setPlaying(false)
        MobclickAgent.onPageEnd(this.javaClass.simpleName) //统计页面
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
