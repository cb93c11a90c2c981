/*
 * Shows one original song's details and lets the user play its audition clip or start making a
 * cover of it. On launch, pk and pageType are read from the intent and used for two list fragments
 * and for the song request. The reply fills Models.data, pk and audition_url, which Views then
 * binds. The play button, the player callbacks and onPause all share isPlaying and playerStarted,
 * which decide whether the next tap calls setUrl, start or pause. Scrolling the app bar fades the
 * title, and event-bus messages slide the make button in or out.
 */
package com.selmerio.yanxi.view.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.config.Keys
import com.selmerio.yanxi.extenstions.songMakeCacheDAO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityChallengeBinding
import com.selmerio.yanxi.model.database.SongMakeCacheHelper
import com.selmerio.yanxi.entity.db.SongMakeCacheDO
import com.selmerio.yanxi.entity.net.OriginSong
import com.selmerio.yanxi.entity.transfer.UploadButtonEvent
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.util.MediaPlayerWrapper
import com.selmerio.yanxi.image.BlurTransformation
import com.selmerio.yanxi.image.CoverTarget
import com.selmerio.yanxi.view.fragment.HotAndNewFragment
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import cn.fenbenex.animation.RotateAnimatorHolder
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.dip
import org.simple.eventbus.Subscriber

class ChallengeActivity : BaseActivity(), ViewLifecycle, MediaPlayerWrapper.PlayerListener {

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only pk is replaced here. The fragments, which were built with the earlier pk, and the
        // loaded song keep their old values. A null intent makes the !! throw.
        pk = intent!!.getLongExtra(Keys.SongKeys.songTz, pk)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge)
        builderInit()
    }

    lateinit var binding: ActivityChallengeBinding
    private lateinit var player: MediaPlayerWrapper
    private var spinAnimator: RotateAnimatorHolder? = null
    private var isTitleShown: Boolean = false

    /**
     * -1 stays in use until an intent extra or the song reply supplies a value.
     */
    var pk: Long = -1

    private var pageType = 0
    private var audition_url: String? = null
    private var isPlaying = false
    private var playerStarted = false

    companion object Launcher {

        /**
         * Keeps pk and pageType under the same keys that initStart reads, so a caller doesn't need
         * to know the extra names.
         */
        fun createIntent(context: Context, pk: Long, pageType: Int): Intent {
            return Intent(context, ChallengeActivity::class.java)
                    .putExtra(Keys.SongKeys.songTz, pk)
                    .putExtra(Keys.FragmentKeys.fragmentType, pageType)

        }
    }

    override  fun initStart() {
        pk = intent.getLongExtra(Keys.SongKeys.songTz, pk)
        pageType = intent.getIntExtra(Keys.FragmentKeys.fragmentType, pageType)
        // Fragments and tab items are added only while the list is empty, so a second run of
        // initStart reuses them instead of adding duplicate pages and tabs.
        if (fragments.size == 0) {
            for (position in fragmentPositions) {
                fragments.add(HotAndNewFragment.newInstance(position, pk, pageType))
            }
            for (i in tabTitles.indices) {
                tabItems.add(SimpleTabEntity(tabTitles[i], 0, 0))
            }
        }
        binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        // Uses the separate "type" extra, defaulting to page 0, rather than pageType, so the first
        // page shown and the fragment arguments are set independently.
        binding.viewPager.currentItem = intent.getIntExtra("type", 0)

        binding.tabBar.setTabData(tabItems)
        // The tab bar's first child holds one view per tab. Indexes 0 and 1 match the two entries
        // in tabTitles, so this line needs at least two tabs to exist.
        val tabSegment = binding.tabBar.getChildAt(0) as ViewGroup
        tabSegment.getChildAt(0).findViewById<TextView>(R.id.tv_tab_title).paint.isFakeBoldText = true
        tabSegment.getChildAt(1).findViewById<TextView>(R.id.tv_tab_title).paint.isFakeBoldText = true
    }

    override  fun initView() {
        // The song request starts before the status bar setup and runs in the background. Its
        // result arrives later on the main thread, through Models.
        models.loadSong()

        StatusBarHelper.with(this).init()

        StatusBarHelper.setTitleBar(activity, binding.laTitle)
        StatusBarHelper.setTitleBar(activity, binding.rlSongCover)
    }

    val models: Models by lazy { Models() }
    val views: Views by lazy { Views() }

    /**
     * Fraction of the app bar's scroll range at which the toolbar title fades in. For example,
     * with a range of 400 px and an offset of -320, the fraction is 0.8, so the title shows.
     */
    private val titleThreshold = 0.8f
    private val animDuration = 300
    val loadingText = "歌姬润嗓中..."

    override  fun initEvent() {
        bindEventBus(EventHandler())

        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }

        binding.laTitleBar.binding.laLine.visibility = View.GONE
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScroll = appBarLayout.totalScrollRange.toFloat()
            val currentScroll = Math.abs(verticalOffset).toFloat()
            // With a scroll range of 0 this gives NaN. NaN fails the >= test in
            // updateTitleVisibility, so the call takes the hide branch.
            val fraction = currentScroll / totalScroll
            updateTitleVisibility(fraction)
        }
        binding.tabBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelected(position: Int) {
                binding.viewPager.currentItem = position
            }

            override fun onTabDeselected(position: Int) {
            }
        })
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                binding.tabBar.currentTab = position
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        // updateTitleVisibility only acts when the title's side of the threshold changes, so more
        // calls for the same offset leave the view alone.
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScroll = appBarLayout.totalScrollRange.toFloat()
            val currentScroll = Math.abs(verticalOffset).toFloat()
            val fraction = currentScroll / totalScroll
            updateTitleVisibility(fraction)
        }

        binding.imgMake.onClick {
            if (this@ChallengeActivity.userPreferences.isLogin) {
                // A logged-in user with an empty mobile number is sent to login mode 4 rather than
                // the editor.
                if (this@ChallengeActivity.userPreferences.mobile != "") {
                    try {
                        // The song fields are copied into a cache record for the edit screen. If
                        // Models.data is still null, a !! throws, the catch drops the error,
                        // nothing is cached, and the edit screen still opens with pk.
                        val songMakeCacheDO = SongMakeCacheDO()
                        songMakeCacheDO.pk = models.data!!.pk
                        songMakeCacheDO.composer = models.data!!.songcomposer
                        songMakeCacheDO.thumbnail = models.data!!.songcover
                        songMakeCacheDO.lyric_cache = models.data!!.songlyricist
                        songMakeCacheDO.mv_name = models.data!!.songname
                        songMakeCacheDO.mv_orisinger = models.data!!.songsinger
                        songMakeCacheDO.audition_url = models.data!!.songurl
                        songMakeCacheDO.lyricist = models.data!!.songlyricist
                        // Clears any lyric entry kept in the record's map before it is stored.
                        songMakeCacheDO.map.remove(SongMakeCacheHelper.CacheTable.LYRIC_CACHE)
                        activity.songMakeCacheDAO.put(songMakeCacheDO)
                    } catch (e: Exception) {
                    }

                    startActivity(SongMakeEditActivity.newIntent(activity, pk))
                } else {

                    startActivity(LoginActivity.createIntent(activity, "", 4))
                }
            } else {
                startActivity(LoginActivity.createIntent(activity))
                overridePendingTransition(R.anim.fade_in, 0)
            }
        }
        binding.imgPlay.onClick {
            // The shared player is paused first so two audio sources don't play at once. This
            // happens even when audition_url is still null and the tap ends there.
            if (MediaPlayerManager.getInstance().isPlaying()) {
                MediaPlayerManager.getInstance().pause()
            }
            if (!isPlaying) {
                val url = audition_url ?: return@onClick
                isPlaying = true
                // The dialog is shown for resume as well as first play. Only onPrepared2, onStart
                // and onError2 dismiss it.
                loadingDialog.binding.tvMsg.text = loadingText
                loadingDialog.binding.tvMsg.visibility=View.VISIBLE
                loadingDialog.show()
                binding.imgPlay.setImageResource(R.mipmap.paush_button)
                // The first tap after launch or after completion must call setUrl(url). Later taps
                // only call start(). A tap before the song response arrives does nothing.
                if (!playerStarted) {
                    playerStarted = true
                    player.setUrl(url)
                } else {
                    player.start()
                }
            } else {
                isPlaying = false
                binding.imgPlay.setImageResource(R.mipmap.tz_bofang)
                player.pause()
            }
        }
    }

    override  fun initFinish() {
        // The player exists only after this runs. The play button, onPause and onDestroy all use
        // it, so they depend on initFinish having run.
        player = MediaPlayerWrapper().setAutoPlay(true)
        player.setListener(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on every focus change. The null check inside means the animator is built only once,
        // reading imgMake's height at that time.
        views.prepareMakeAnimator()
        // A zero-length fade hides the title at once. isTitleShown is left as it was.
        fadeView(binding.tvTitle, 0L, View.INVISIBLE)
    }

    /**
     * isTitleShown acts as a latch: fading happens only when the fraction crosses titleThreshold,
     * not on every scroll event.
     */
    private fun updateTitleVisibility(fraction: Float) {
        val titleView = binding.tvTitle
        if (fraction >= titleThreshold) {
            if (!isTitleShown) {
                fadeView(titleView, animDuration.toLong(), View.VISIBLE)
                binding.laTitleBar.binding.laLine.visibility = View.GONE
                isTitleShown = true
            }
        } else {
            if (isTitleShown) {
                fadeView(titleView, animDuration.toLong(), View.INVISIBLE)
                binding.laTitleBar.binding.laLine.visibility = View.GONE
                isTitleShown = false
            }
        }
    }

    /**
     * visibility only picks the direction of the fade. The view's real visibility is never
     * changed. fillAfter keeps the final alpha, so a view faded to INVISIBLE stays transparent but
     * stays in the layout.
     */
    private fun fadeView(view: View, duration: Long, visibility: Int) {
        val animation: AlphaAnimation
        if (visibility == View.VISIBLE) {
            animation = AlphaAnimation(0f, 1f)
        } else {
            animation = AlphaAnimation(1f, 0f)
        }
        animation.duration = duration
        animation.fillAfter = true
        view.startAnimation(animation)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
        // playerStarted is kept, so the next tap after returning resumes with start() instead of
        // loading the url again.
        if (playerStarted && isPlaying) {
            player.pause()
            isPlaying = false
            views.updatePlayButton()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player and ends the song request's subscription, which loadSong registered
        // through addDisposable.
        player.release()
        dispose()
        StatusBarHelper.with(this).destroy()
    }


    override fun onPrepared2(player: MediaPlayerWrapper) {
        loadingDialog.dismiss()
        LogUtil.log("onPrepared")
    }

    override fun onCompletion2(player: MediaPlayerWrapper) {
        // Both flags are cleared so the next tap calls setUrl and plays from the beginning.
        player.stop()
        isPlaying = false
        playerStarted = false
        views.updatePlayButton()
        LogUtil.log("onCompletion")
    }


    override fun onError2(player: MediaPlayerWrapper, what: Int, extra: Int): Boolean {
        loadingDialog.dismiss()
        // Returning true marks the error as handled here. isPlaying and playerStarted are cleared
        // so the next tap sets the url again.
        player.reset()
        isPlaying = false
        playerStarted = false
        views.updatePlayButton()
        LogUtil.log("onError")
        return true
    }

    override fun onStart(player: MediaPlayerWrapper) {
        // Dismisses the loading dialog on a resume as well, when start() is called without a new
        // prepare.
        loadingDialog.dismiss()
        LogUtil.log("onStart")
    }

    override fun onPause(player: MediaPlayerWrapper) {
        LogUtil.log("onPause")
    }

    override fun onStop(player: MediaPlayerWrapper) {
        LogUtil.log("onStop")
    }

    /**
     * The two titles pair with fragmentPositions by index: position 0 is the first tab, position 1
     * the second.
     */
    private val tabTitles = arrayOf("热门", "最新")
    private val fragments = ArrayList<HotAndNewFragment>()
    private val fragmentPositions = arrayOf(0, 1)
    private val tabItems = ArrayList<TabEntity>()

    inner class EventHandler {

        @Subscriber
        fun onEvent(viewTO: UploadButtonEvent) {
            // Each branch checks viewShown first, so a repeated event does not restart the slide
            // from the wrong end.
            when (viewTO.view) {
                UploadButtonEvent.UploadEventType.uploadHide -> {
                    if (views.isViewShown()) {
                        views.hideView()
                    }
                }
                UploadButtonEvent.UploadEventType.uploadShow -> {
                    if (!views.isViewShown()) {
                        views.showView()
                    }
                }
            }
        }
    }

    inner class Models {

        var data: OriginSong.Data? = null

        fun loadSong() {
            // pk and pageType are read when the request is built. A pk changed later by
            // onNewIntent does not affect a request already sent.
            RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getOriginUrl(pk, pageType)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<OriginSong> {
                        // Registering the disposable lets onDestroy cancel a request that is still
                        // running.
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                        }

                        override fun onNext(value: OriginSong) {
                            // Any other code, or a null data field, is ignored without a message.
                            // The screen keeps its layout values and audition_url stays null, so
                            // the play button does nothing.
                            if (value.code == 200 && value.data != null) {
                                data = value.data
                                // pk takes the server's value, so the make button and the edit
                                // screen use the id the reply returned.
                                pk = value.data.pk
                                audition_url = value.data.songurl
                                views.bindSongInfo()
                            }
                        }
                    })
        }
    }


    inner class Views {

        /**
         * lastCover holds the last source passed to Glide, so binding the same cover again skips
         * both image loads.
         */
        private var lastCover: Any? = null
        private var coverSource: Any? = null
        private var viewShown = true

        fun isViewShown(): Boolean = viewShown

        fun bindSongInfo() {
            models.data?.let {
                binding.tvSongTitle.text = it.songname
                // Builds the credit line "原唱：singer / 原词：lyricist / 作曲：composer" by joining the
                // three fields.
                binding.tvSongComment.text = "原唱：" + it.songsinger + " / 原词：" + it.songlyricist + " / 作曲：" + it.songcomposer

                binding.tvSongNum.text = it.totalcount.toString() + "人使用创作"

                binding.tvTitle.text = it.songname

                // A null songcover makes the !! throw at this point, after the text fields are
                // already set.
                views.loadCover(it.songcover!!)
            }
        }

        @SuppressLint("CheckResult")
        @Synchronized
        private fun loadCover(
                source: Any) {
            coverSource = source
            if (source != lastCover) {
                lastCover = source

                // The 5 dp corner radius is converted to pixels for the current screen density.
                val cornerRadius = this@ChallengeActivity.dip(5)
                Glide.with(this@ChallengeActivity as Context).load(source)
                        .apply(RequestOptions().transform(RoundedCorners(cornerRadius)))
                        .into(binding.imgSongCover)

                // The header background loads the same source blurred. The placeholder drawable is
                // blurred the same way and shown as a thumbnail until the cover arrives.
                val target = Glide.with(this@ChallengeActivity as Context).load(source)
                        .thumbnail(Glide.with(this@ChallengeActivity as Context).load(R.drawable.maye_zhanwei)
                                .apply(RequestOptions().transform(MultiTransformation(BlurTransformation()))))
                target.apply(RequestOptions().transform(MultiTransformation(BlurTransformation())))
                        .into(CoverTarget(binding.imgHeadBg))
            }
        }

        fun hideView() {
            val view = binding.imgMake
            // Slides the button down by its own height over 300 ms, so it ends just below its
            // laid-out position.
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.height.toFloat())
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.duration = 300
            objectAnimator.start()
            viewShown = false
        }

        fun showView() {
            val view = binding.imgMake
            // Reverse of hideView, from height back to 0. If the view has not been measured, its
            // height is 0 and neither slide moves it.
            val objectAnimator = ObjectAnimator.ofFloat(view, "translationY", view.height.toFloat(), 0f)
            objectAnimator.interpolator = LinearInterpolator()
            objectAnimator.duration = 300
            objectAnimator.start()
            viewShown = true
        }

        // Builds the make button's slide-out animation once; it is not started here.
        fun prepareMakeAnimator() {
            if (spinAnimator == null) {
                val view = binding.imgMake
                // Slides down by the view's height plus 5 px. The animator is stored in
                // spinAnimator.
                val animator = ObjectAnimator.ofFloat(view, "translationY", 0f, view.height + 5f)
                animator.interpolator = LinearInterpolator()
                animator.duration = 300
                spinAnimator = RotateAnimatorHolder(animator)
            }
        }

        /**
         * Picks the icon from isPlaying alone. Callbacks that change the flag call this to keep
         * the button in step with the player.
         */
        fun updatePlayButton() {
            if (isPlaying) {
                binding.imgPlay.setImageResource(R.mipmap.paush_button)
            } else {
                binding.imgPlay.setImageResource(R.mipmap.tz_bofang)
            }
        }

    }
}
