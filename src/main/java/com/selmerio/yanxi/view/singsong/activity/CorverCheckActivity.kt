/*
 * Hosts a three-tab review screen for one cover song: a ViewPager of CorverCheckFragment pages
 * kept in step with a tab bar, a header filled from a detail request, and a shared bottom music
 * player. Fragments report row taps through the RowListener callbacks, and the activity then plays
 * or pauses through mtMusicPlayer, tracking the active song in playingKid and position. Player
 * events come back through the MTPlayerControlListener methods and are passed on to all three
 * fragments as playing or paused notices. initStart must run before initView and loadDetail,
 * because both read the corverId it stores.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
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
import com.selmerio.yanxi.databinding.CorverCheckActivityBinding
import com.selmerio.yanxi.entity.net.CorverCheckBean
import com.selmerio.yanxi.entity.net.CorverDetailBean
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.AnimationUtils
import com.selmerio.yanxi.view.singsong.fragment.CorverCheckFragment
import com.selmerio.yanxi.view.singsong.listener.RowListener
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CorverCheckActivity : BaseActivity(), ViewLifecycle, RowListener<CorverCheckBean.Song>, MTMusicPlayerView.MTPlayerControlListener {
    companion object {
        /**
         * 在Activity中实现,控制Tab显示,0(已通过),1(待处理),2(未通过)
         */
        val TYPE: String = "type"

        /**
         * The song id goes under songPk and the tab index under TYPE. initStart and initView read
         * them back, using 0 when either extra is missing.
         */
        fun createIntent(context: Context, corverId: Long, tab: Int = 0): Intent {
            val intent = Intent(context, CorverCheckActivity::class.java)
            intent.putExtra(Keys.SongKeys.songPk, corverId)
            return intent.putExtra(TYPE, tab)
        }
    }

    lateinit var binding: CorverCheckActivityBinding

    /**
     * Each index matches the fragment type created in initView and the TYPE value, so 0, 1 and 2
     * line up across titles, pages and intent.
     */
    private val tabTitles = arrayOf("已通过", "待处理", "未通过")
    private lateinit var tongguoFragment: CorverCheckFragment
    private lateinit var daichuliFragment: CorverCheckFragment
    private lateinit var weitongguoFragment: CorverCheckFragment
    private val fragments = ArrayList<CorverCheckFragment>()
    private val tabEntities = ArrayList<TabEntity>()
    /**
     * Holds -1 only until initStart replaces it with the intent value, which defaults to 0.
     */
    private var corverId = -1L
    /**
     * The kid of the song loaded in the player, or -1 when none is loaded. play() compares against
     * it to choose between resuming and starting a new track.
     */
    private var playingKid = -1L
    /**
     * The row index of the last tapped row, or -1 when no row is active. It is sent to the
     * fragments together with playingKid.
     */
    private var position = -1
    /**
     * Mirrors the page chosen in onPageSelected.
     */
    private var currentTab: Int = 0

    override fun onItemSelected(item: CorverCheckBean.Song, position: Int) {
        play(item, position)
    }

    /**
     * Pausing is a side effect of this check, and the answer is always true.
     */
    override fun isItemEnabled(item: CorverCheckBean.Song, position: Int): Boolean {
        return pause(item, position)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<CorverCheckActivityBinding>(this, R.layout.activity_corver_check)
        builderInit()
    }

    override fun initStart() {
        corverId = intent.getLongExtra(Keys.SongKeys.songPk, 0)
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.laTitleBar.setLineShow(false)
    }

    override fun initView() {
        binding.laTitleBar.setTitleSize(18)
        binding.laTitleBar.binding.laBack.setOnClickListener { finish() }
        // Tab entities are added only while the fragment list is still empty.
        if (fragments.size == 0) {
            for (i in tabTitles.indices) {
                tabEntities.add(SimpleTabEntity(tabTitles[i], 0, 0))
            }
        }
        tongguoFragment = CorverCheckFragment.create(0, corverId)
        daichuliFragment = CorverCheckFragment.create(1, corverId)
        weitongguoFragment = CorverCheckFragment.create(2, corverId)
        tongguoFragment.setCallBack(this)
        daichuliFragment.setCallBack(this)
        weitongguoFragment.setCallBack(this)
        fragments.add(tongguoFragment)
        fragments.add(daichuliFragment)
        fragments.add(weitongguoFragment)
        binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        // A limit of 3 keeps all three check fragments alive off screen. The playing and paused
        // notices and triggerRefresh() then always reach a live fragment.
        binding.viewPager.offscreenPageLimit = 3
        // The pager and the tab bar both read TYPE, so they open on the same page.
        binding.viewPager.currentItem = intent.getIntExtra(TYPE, 0)
        binding.tabLayout.setTabData(tabEntities)
        binding.tabLayout.currentTab = intent.getIntExtra(TYPE, 0)
        // The tab layout's first child holds one view per tab. Each of the three title TextViews
        // gets fake bold text, so exactly three tabs are expected.
        val viewGroup = binding.tabLayout.getChildAt(0) as ViewGroup
        (viewGroup.getChildAt(0).findViewById<TextView>(R.id.tv_tab_title)).paint.isFakeBoldText = true
        (viewGroup.getChildAt(1).findViewById<TextView>(R.id.tv_tab_title)).paint.isFakeBoldText = true
        (viewGroup.getChildAt(2).findViewById<TextView>(R.id.tv_tab_title)).paint.isFakeBoldText = true

    }

    override fun initEvent() {
        binding.mtMusicPlayer.setMTPlayerControlListener(this)
        // This listener and the page listener below keep tab and pager in step in both directions.
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabDeselected(position: Int) {}

            override fun onTabSelected(position: Int) {
                binding.viewPager.currentItem = position
            }
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
                currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun initFinish() = loadDetail()

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    /**
     * The old row is notified before playingKid changes, and position is updated last. Example:
     * kid 7 playing on row 2, then row 5 with kid 9 is tapped. The fragments get stopPlaying(7,
     * 2), then kid 9 starts and position becomes 5. Tapping the kid already loaded only resumes
     * it.
     */
    fun play(music: CorverCheckBean.Song, position: Int) {
        if (binding.mtMusicPlayer.visibility == View.GONE) {
            AnimationUtils.slideIn(activity, binding.mtMusicPlayer)
        }
        when (playingKid) {
            music.kid -> binding.mtMusicPlayer.resumePlayback()
            else -> {
                // A position of -1 means no row is active, either at start or after onCancel.
                // Only when a row is active are the fragments told to pause it.
                if (this.position != -1) {
                    notifyFragmentsPaused()
                }
                binding.mtMusicPlayer.play(music.murl)
                playingKid = music.kid
                showSongInfo(music)
            }
        }
        this.position = position
    }

    /**
     * The row is recorded before pausing, so the paused notice from onPause(url) carries this row.
     */
    fun pause(music: CorverCheckBean.Song, position: Int): Boolean {
        this.position = position
        binding.mtMusicPlayer.pausePlayback()
        return true
    }

    /**
     * The no-argument play control is routed to onCancel, which fully stops and hides the player.
     */
    override fun onPlay() = onCancel()

    /**
     * Indexes 0 to 2 refresh the matching tab's fragment. Any other value is ignored.
     */
    override fun onSeek(index: Int) {
        when (index) {
            0 -> tongguoFragment.triggerRefresh()
            1 -> daichuliFragment.triggerRefresh()
            2 -> weitongguoFragment.triggerRefresh()
        }
    }

    private fun showSongInfo(song: CorverCheckBean.Song) {
        binding.mtMusicPlayer.setLeftHead(song.headimg)
        binding.mtMusicPlayer.setTvMusicAuthor(song.realname)
    }

    /**
     * The fragments are notified before position and playingKid are reset, so they still receive
     * the kid and row that were active.
     */
    override fun onCancel() {
        notifyFragmentsPaused()
        AnimationUtils.slideOut(activity, binding.mtMusicPlayer)
        binding.mtMusicPlayer.stopPlayback()
        position = -1
        playingKid = -1
    }


    /**
     * The playing notice carries the playingKid and position set by play().
     */
    override fun onPlay(url: String) {
        LogUtil.log("开始播放=====")
        notifyFragmentsPlaying()
    }

    override fun onStop(url: String) {
        notifyFragmentsPaused()
    }

    override fun onPause(url: String) {
        LogUtil.log("暂停播放=====")
        notifyFragmentsPaused()
    }


    /**
     * Every fragment receives the same kid and row, whichever tab is showing.
     */
    private fun notifyFragmentsPlaying() {
        tongguoFragment.startPlaying(playingKid, position)
        daichuliFragment.startPlaying(playingKid, position)
        weitongguoFragment.startPlaying(playingKid, position)
    }

    private fun notifyFragmentsPaused() {
        tongguoFragment.stopPlaying(playingKid, position)
        daichuliFragment.stopPlaying(playingKid, position)
        weitongguoFragment.stopPlaying(playingKid, position)
    }

    /**
     * The request runs only for a logged-in user; otherwise the header stays unfilled. The call
     * runs on the io scheduler and delivers on the main thread. bindToLifecycle and addDisposable
     * tie the subscription to this activity.
     */
    fun loadDetail() {
        if (this.userPreferences.isLogin) {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi2::class.java).getKSongInfo(corverId)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<CorverDetailBean> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        // Only code 200 binds the header. Other codes are dropped without any
                        // feedback.
                        override fun onNext(value: CorverDetailBean) {
                            if (value.code == 200) {
                                bindDetail(value)
                            }
                        }
                    })
        }
    }

    private fun bindDetail(bean: CorverDetailBean) {
        val data = bean.data
        val topSong = data.topsong
        // The 5dp corner radius is converted to pixels for RoundedCorners.
        val radius = BannerLayoutHelper.DEFAULT.dpToPx(activity, 5f)
        Glide.with(activity).load(data.cover).also {
            val options = RequestOptions().transforms(CenterCrop(activity), RoundedCorners(radius))
            // The default songsheet image is set as both placeholder and error on the options.
            options.placeholder(R.mipmap.fra_home_songsheet_default)
            options.error(R.mipmap.fra_home_songsheet_default)
            it.apply(options)
            it.into(binding.ivCheckHead)
        }
        binding.songNameTopText.setText(data.sname)
        // The sing count is followed by a fixed suffix.
        binding.tvHowManySing.text = "${data.sing_cnt}人唱过"
        // The player shows the same song name as the header.
        binding.mtMusicPlayer.setTvMusicName(data.sname)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The EffectPlayer singleton is released once the activity is destroyed.
        EffectPlayer.getInstance().release(false)//释放播放器
    }
}
