/*
 * Runs the app's main screen: a five-page ViewPager driven by a custom bottom bar, a floating
 * spinning cover for the song now playing, and several background requests that keep badges and
 * cached user data current. Views switches pages and keeps the bottom-bar selection in step, while
 * Models sends each network request on the IO scheduler, handles the reply on the main thread and
 * hands its Disposable to addDisposable, which onDestroy later releases through dispose.
 * EventSubscriber takes event-bus messages and routes them to Models or to the play chain:
 * checkCanPlay, then playSong, then loadOfficialSongs. The MediaPlayerManager callbacks update
 * mCurrentSong and switch the cover between its playing and not-playing states. The fragments
 * list, mCurrentTab and mCurrentSong are shared by all of these paths.
 */
package com.selmerio.yanxi.view.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.igexin.sdk.PushManager
import com.selmerio.base.util.LogUtil
import com.selmerio.base.util.ThreadUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.util.BoolUtils
import com.selmerio.yanxi.App
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.config.ProfileProvider
import com.selmerio.yanxi.dao.Music
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.configPreferences
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityMainBinding
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.transfer.PlaySongEvent
import com.selmerio.yanxi.entity.message.PushMessage
import com.selmerio.yanxi.entity.net.IsCanPlay
import com.selmerio.yanxi.entity.net.MsgCountVO
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.entity.net.MyMessage
import com.selmerio.yanxi.entity.net.OfficialSongList
import com.selmerio.yanxi.entity.net.SingerList
import com.selmerio.yanxi.entity.net.SongPlayVO
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.entity.net.VersionUpdateVO
import com.selmerio.yanxi.litepal.SongList
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.service.MediaPlayerManager
import com.selmerio.yanxi.service.PlayerListener
import com.selmerio.yanxi.util.DBUtil
import com.selmerio.yanxi.util.DeviceInfo
import com.selmerio.yanxi.util.NetUtils
import com.selmerio.yanxi.util.getInfoPermissions
import com.selmerio.yanxi.util.onPermissions
import com.selmerio.yanxi.notification.NotificationHelper
import com.selmerio.yanxi.view.community.fragment.CommunityHallFragment
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import com.selmerio.yanxi.view.fragment.PlayFragment
import com.selmerio.yanxi.view.home.fragment.HomeMainFragment
import com.selmerio.yanxi.view.message.fragment.MainMessageFragment
import com.selmerio.yanxi.view.message.fragment.MineMessageFragment
import com.selmerio.yanxi.view.myinformation.fragment.MainMineFragment
import com.selmerio.yanxi.widget.image.ImageSaveCallback
import com.selmerio.yanxi.widget.image.ImageSaver
import com.selmerio.yanxi.widget.notification.PlayerNotificationManager
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.textColor
import org.simple.eventbus.Subscriber

/**
 * Registers itself with MediaPlayerManager as a PlayerListener, so the cover tracks playback, and
 * passes itself to ImageSaver as the ImageSaveCallback for cover downloads.
 */
class MainActivity : BaseActivity(), ViewLifecycle, PlayerListener, ImageSaveCallback {
    /**
     * Page index last set by switchTab; refreshTabFragment refreshes a page only when asked for
     * this same index.
     */
    private var mCurrentTab = 0
    /**
     * Built in initStart: it shrinks the playing cover to 75% around a point at half its width and
     * 90% of its height, and its end listener then hides the cover and shows the create button.
     * The close button and onRetry both run it.
     */
    var scaleAnimation: Animation? = null
        private set
    private var linearInterpolator: LinearInterpolator? = null
    /**
     * 播放主页封面
     */
    private var rotateAnimator: ObjectAnimator? = null
    private lateinit var binding: ActivityMainBinding
    /**
     * Starts as an empty Music and is replaced in onLoaded; its pk is the id the cover click
     * opens, and its cover_cover is the image that gets downloaded.
     */
    var mCurrentSong: Music = Music()
        private set
    /**
     * Created in initStart; onLoaded dereferences it with !!, so it must exist before the first
     * onLoaded callback arrives.
     */
    private var coverLoader: ImageSaver? = null
    /**
     * Created lazily in initView and cancelled and cleared in onDestroy, so the periodic refresh
     * stops when the screen goes away.
     */
    private var refreshTimer: Timer? = null
    /**
     * Five pages in a fixed order that the bottom-bar handlers rely on: 0 home, 1 community, 2 an
     * empty placeholder Fragment, 3 messages, 4 mine.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Read from the "showtype" extra, defaulting to 0, and used as the first page the ViewPager
     * shows.
     */
    private var startTab: Int = 0
    /**
     * Back handling hides this fragment first, but only when playFragmentVisible is also true;
     * hidePlayFragment clears both.
     */
    private var playFragment: PlayFragment? = null
    private var playFragmentVisible = false
    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * closes the screen.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Sets App.instance.isOpenMain, which onDestroy clears, and passes the launch intent to
     * SplashActivity.handleIntent. binding is assigned before builderInit runs, because the init
     * methods below all read it. The player listener is added here and removed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        App.instance.isOpenMain = true
        SplashActivity.handleIntent(activity, intent)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        MediaPlayerManager.getInstance().addListener(this)
        builderInit()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only showtype 3 is handled, and it opens the message page. Any other value, including
        // the missing extra that defaults to 0, does nothing here.
        if (intent!!.getIntExtra("showtype", 0) == 3) {
            // A logged-in user gets the badge-clear request, the switch to page 3 with its icon
            // and text marked selected, and a fresh unread count; a logged-out user is sent to the
            // login screen instead.
            if (activity.userPreferences.isLogin) {
                subscribeMessages()
                views.switchTab(3)
                binding.includeMain!!.imgIndex.isSelected = false
                binding.includeMain!!.tvIndex.isSelected = false
                binding.includeMain!!.imgCommuntiy.isSelected = false
                binding.includeMain!!.tvCommuntiy.isSelected = false
                binding.includeMain!!.imgMeessage.isSelected = true
                binding.includeMain!!.tvMessage.isSelected = true
                binding.includeMain!!.tvMine.isSelected = false
                binding.includeMain!!.imgMine.isSelected = false
                // Runs after switchTab(3) has set mCurrentTab to 3, so the equality check inside
                // refreshTabFragment passes.
                views.refreshTabFragment(3)
                models.loadMsgCount()
            } else {
                startActivity(LoginActivity.createIntent(activity))

            }
        }

    }

    /**
     * Collects the starting page, creates the cover loader, sets up the status bar, registers
     * EventSubscriber with the event bus and fills the fragment list. It then builds the rotation
     * and shrink animations that the player callbacks use.
     */
    override fun initStart() {
        startTab = intent.getIntExtra("showtype", 0)
        coverLoader = ImageSaver(this)
        StatusBarHelper.with(this).init()
        bindEventBus(EventSubscriber())
        initFragments()
        // When the stored AI id is still the literal "default_user", loadUserList looks the AI
        // account up on the server and stores it.
        if (this.userPreferences.ai_yanxi_id == "default_user") {
            models.loadUserList()
        }
        //新用户第一次加载
        if (this.configPreferences.appfirst) {
            // The first launch leaves the llShow overlay visible and clears the flag at once, so
            // every later launch hides it. The user can also dismiss it by tapping it, as set up
            // in initEvent.
            this.configPreferences.edit()
                    .AppFirst(false)
                    .apply()
        } else {
            binding.llShow.visibility = View.GONE
        }
        // The cover makes one full turn every 10 seconds at constant speed and repeats forever.
        // onCancel pauses the rotation rather than cancelling it, so resuming continues from
        // the current angle.
        rotateAnimator = ObjectAnimator.ofFloat(binding.imgPlaying, "rotation", 0f, 360f);
        linearInterpolator = LinearInterpolator()
        rotateAnimator!!.setDuration(10000)
        rotateAnimator!!.setInterpolator(linearInterpolator);
        rotateAnimator!!.setRepeatCount(ObjectAnimator.INFINITE);
        // The arguments scale x and y from 1.0 to 0.75, with the pivot at 0.5 of the view's width
        // and 0.9 of its height, both relative to the view itself.
        scaleAnimation = ScaleAnimation(1.0f, 0.75f, 1.0f, 0.75f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.9f)
        scaleAnimation!!.duration = 250
        scaleAnimation!!.interpolator = linearInterpolator
        scaleAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            // The views are swapped only when the 250 ms shrink finishes, so the cover visibly
            // shrinks before it disappears.
            override fun onAnimationEnd(animation: Animation) {
                binding.rlIsplaying.visibility = View.GONE
                binding.includeMain!!.imgNotplaying.visibility = View.VISIBLE

            }

            override fun onAnimationStart(animation: Animation) {
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
    }

    /**
     * The list is only ever appended to and never cleared, so each call adds five more pages.
     * switchTab calls it again only when the ViewPager has no adapter.
     */
    fun initFragments() {
        fragments.add(HomeMainFragment.newInstance())
        fragments.add(CommunityHallFragment.createFragment())
        fragments.add(Fragment())
        fragments.add(MainMessageFragment.newInstance())
        fragments.add(MainMineFragment.newInstance())
    }

    /**
     * Reports the one-time profile sign-in and starts the 90-second refresh timer. It then
     * attaches the pager adapter, opens startTab and wires the cover, close, create and bottom-bar
     * click handlers.
     */
    override fun initView() {
        if (this.userPreferences.isFirst) {
            // If the Android ID is missing, DeviceInfo.getAndroidId is used instead. Sign-in
            // is reported once per install, guarded by the isFirst flag.
            var androidId: String? = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
            if (androidId == null) {
                androidId = DeviceInfo.getAndroidId(activity)
            }
            MobclickAgent.onProfileSignIn(ProfileProvider.getProviderName(), androidId!!)
            this.userPreferences.isFirst = false
        }
        if (refreshTimer == null) {
            refreshTimer = Timer()
        }
        // TimerTask.run executes on the Timer's own thread; the calls it makes only start Rx
        // requests, and their results are handled on the main thread.
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                if (activity.userPreferences.isLogin) {
                    models.loadMsgCount()
                    models.loadUserInfo()
                }
            }
        }, 0L, 90000L)
        binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
        // A limit of 4 with five pages keeps every page alive, so switching tabs never recreates a
        // fragment.
        binding.viewPager.offscreenPageLimit = 4
        binding.viewPager.setScanScroll(false)
        binding.includeMain!!.imgIndex.isSelected=true
        binding.includeMain!!.tvIndex.isSelected=true
        binding.viewPager.currentItem = startTab
        // Opens the full player for the current song's pk with isHome = true, but only when
        // NetUtils reports a connection; otherwise it shows the network-error toast.
        binding.imgPlaying.onClick {
            if(NetUtils.isNetworkAvailable(activity)){
                startActivity(SongPlayerActivity.createIntent(activity, mCurrentSong.pk, isHome = true))
            }else{
                Toast.makeText(this@MainActivity,R.string.net_error,Toast.LENGTH_SHORT).show()
            }

        }
        // Stops playback first. The cover is hidden only through the shrink animation's end
        // listener, and only if it is showing.
        binding.imgClose.onClick {
            MediaPlayerManager.getInstance().stop()
            if (binding != null) {
                if (binding.rlIsplaying.visibility == View.VISIBLE) {
                    binding.rlIsplaying.startAnimation(scaleAnimation)
                }
            }
        }

        // 主页不在播放时的按钮进入创作
        binding.includeMain!!.imgNotplaying.onClick {
            views.goToSongMake()
        }
        // Each bottom-bar handler marks exactly one icon and text pair as selected and clears the
        // other three. Page 2 has no handler, so the placeholder fragment is never chosen from the
        // bar.
        binding.includeMain!!.llIndexpage.onClick {
            binding.includeMain!!.imgIndex.isSelected = true
            binding.includeMain!!.tvIndex.isSelected = true
            binding.includeMain!!.imgCommuntiy.isSelected = false
            binding.includeMain!!.tvCommuntiy.isSelected = false
            binding.includeMain!!.imgMeessage.isSelected = false
            binding.includeMain!!.tvMessage.isSelected = false
            binding.includeMain!!.tvMine.isSelected = false
            binding.includeMain!!.imgMine.isSelected = false
            views.switchTab(0)
            views.refreshTabFragment(0)

        }
        binding.includeMain!!.llCommunity.onClick {
            views.switchTab(1)
            binding.includeMain!!.imgIndex.isSelected = false
            binding.includeMain!!.tvIndex.isSelected = false
            binding.includeMain!!.imgCommuntiy.isSelected = true
            binding.includeMain!!.tvCommuntiy.isSelected = true
            binding.includeMain!!.imgMeessage.isSelected = false
            binding.includeMain!!.tvMessage.isSelected = false
            binding.includeMain!!.tvMine.isSelected = false
            binding.includeMain!!.imgMine.isSelected = false
            views.refreshTabFragment(1)
        }
        // The cast needs page 3 to be the MainMessageFragment that initFragments puts there; a
        // different order would throw ClassCastException.
        binding.includeMain!!.llMeasg.onClick {
            views.switchTab(3)
            binding.includeMain!!.imgIndex.isSelected = false
            binding.includeMain!!.tvIndex.isSelected = false
            binding.includeMain!!.imgCommuntiy.isSelected = false
            binding.includeMain!!.tvCommuntiy.isSelected = false
            binding.includeMain!!.imgMeessage.isSelected = true
            binding.includeMain!!.tvMessage.isSelected = true
            binding.includeMain!!.tvMine.isSelected = false
            binding.includeMain!!.imgMine.isSelected = false
            views.refreshTabFragment(3)
            (fragments[3] as MainMessageFragment).refreshMessages()
        }
        binding.includeMain!!.llMine.onClick {
            views.switchTab(4)
            binding.includeMain!!.imgIndex.isSelected = false
            binding.includeMain!!.tvIndex.isSelected = false
            binding.includeMain!!.imgCommuntiy.isSelected = false
            binding.includeMain!!.tvCommuntiy.isSelected = false
            binding.includeMain!!.imgMeessage.isSelected = false
            binding.includeMain!!.tvMessage.isSelected = false
            binding.includeMain!!.tvMine.isSelected = true
            binding.includeMain!!.imgMine.isSelected = true
            views.refreshTabFragment(4)
        }

    }

    /**
     * Requests the storage, phone-state, camera and audio permissions through the onPermissions
     * extension, and makes a tap on the first-run overlay hide it.
     */
    override fun initEvent() {
        this.onPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        binding.llShow.onClick {
            binding.llShow.visibility = View.GONE
        }

    }

    /**
     * Starts three requests: the update check, the singer-count cache and the login-reward check.
     * loadMsgState does nothing while logged out.
     */
    override fun initFinish() {
        models.checkVersionUpdate()
        models.loadSingerList()
        models.loadMsgState()
    }

    /**
     * An open play fragment takes the back action first; only without one does the activity handle
     * back normally.
     */
    override fun onBackPressed() {
        if (playFragment != null && playFragmentVisible) {
            hidePlayFragment()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * On back ACTION_DOWN an open play fragment is closed first. Otherwise the first press records
     * the time and shows a toast, and a second press within 2000 ms pauses playback if it is
     * playing and finishes the activity. For a first press at t=10000, a press at t=11500 exits
     * because 1500 ≤ 2000, while a press at t=12500 only shows the toast again and resets the
     * time.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //2次返回退出app
            if (event!!.action == KeyEvent.ACTION_DOWN) {
                if (playFragment != null && playFragmentVisible) {
                    hidePlayFragment()
                } else if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    lastBackPressTime = System.currentTimeMillis()
                    Toast.makeText(this, R.string.exit_again_click_tips, Toast.LENGTH_SHORT).show()
                } else {
                    if (MediaPlayerManager.getInstance().isPlaying) {
                        MediaPlayerManager.getInstance().pause()
                    }
                    finish()
                }
                return false
            }
        }
        return false
    }

    /**
     * Uses no enter animation and slides the fragment down on exit. The fragment is passed to
     * remove before the field is set to null, and commitAllowingStateLoss keeps the commit from
     * throwing when the state has already been saved.
     */
    private fun hidePlayFragment() {
        val ft = supportFragmentManager.beginTransaction()
        ft.setCustomAnimations(0, R.anim.fragment_slide_down)
        ft.remove(playFragment!!)
        playFragment = null
        ft.commitAllowingStateLoss()
        playFragmentVisible = false
    }

    /**
     * Sends the message API's badge-clear request. Like the other requests here, it subscribes on
     * the IO scheduler, delivers on the main thread, is composed with bindToLifecycle and
     * registers its Disposable with addDisposable.
     */
    private fun subscribeMessages() {
        RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
                .clearMessageBadge()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<MyMessage> {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: MyMessage) {
                        if (value.code == 200) {
                        }
                    }
                })


    }


    /**
     * A null song is ignored. Otherwise the song is stored and its cover is drawn circle-cropped
     * into the spinning image, or the launcher icon is used when cover_cover is null. The cover is
     * then saved under IMAGE_CACHE_DIR with the song's pk as its name.
     */
    override fun onLoaded(music: Music?) {
        if (music != null) {
            mCurrentSong = music
            if (music.cover_cover != null) {
                Glide.with(activity)
                        .load(music.cover_cover)
                        .also {
                            it.apply(RequestOptions.circleCropTransform())
                            it.into(binding.imgPlaying)
                        }
            } else {
                Glide.with(activity)
                        .load(R.mipmap.ic_launcher)
                        .also {
                            it.apply(RequestOptions.circleCropTransform())
                            it.into(binding.imgPlaying)
                        }
            }
            // The download is queued through ThreadUtil.runDelayed with a zero delay rather than
            // run inline in the callback, and it reads mCurrentSong when it finally executes.
            ThreadUtil.runDelayed(0L){
                coverLoader!!.downloadImageTo(mCurrentSong.cover_cover, AppHelper.IMAGE_CACHE_DIR,mCurrentSong.pk.toString())

            }
        }
    }

    /**
     * Shows the cover, hides the create button and starts the rotation.
     */
    override fun onPlayStart() {
        binding.rlIsplaying.visibility = View.VISIBLE
        binding.includeMain!!.imgNotplaying.visibility = View.GONE
        rotateAnimator!!.start()

    }

    /**
     * clearAnimation cancels any view Animation running on the cover, and the rotation is paused
     * rather than ended.
     */
    override fun onCancel() {
        binding.imgPlaying.clearAnimation()
        rotateAnimator!!.pause()

    }

    override fun onCompleted() {
    }

    /**
     * When a progress tick arrives while the cover is hidden, it restores the playing state the
     * same way onPlayStart does. While the cover is visible it does nothing, so the rotation is
     * not restarted on every tick.
     */
    override fun onProgress(current: Int, max: Int) {
        if (binding.rlIsplaying.visibility != View.VISIBLE) {
            binding.rlIsplaying.visibility = View.VISIBLE
            binding.includeMain!!.imgNotplaying.visibility = View.GONE
            rotateAnimator!!.start()
        }

    }

    override fun onCode(buff: Int) {
    }

    /**
     * Refreshes the player notification for the current song after a 1000 ms delay.
     */
    fun onPlayError(errorMsg: String?) {
        ThreadUtil.runDelayed(1000L){
            PlayerNotificationManager.getInstance().updateNotification(mCurrentSong)
        }

    }

    override fun onSaved(fullPath: String?) {
    }

    override fun onFailed() {
    }


    /**
     * The analytics resume call is paired with the one in onPause. When logged in, it reloads the
     * unread count and user info on every return to the screen, in addition to the timer's runs.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        if (this.configPreferences.appfirst) {
            views.resetFirstLoginFlag()
        }
        val application = app.application
        if (application.userPreferences.isLogin) {
            models.loadMsgCount()
            models.loadUserInfo()
        }
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }


    /**
     * Tears down in this order: notifications, the player listener, the timer and the isOpenMain
     * flag, then the base class, and finally the registered disposables.
     */
    override fun onDestroy() {
        StatusBarHelper.with(this).destroy()
        PlayerNotificationManager.getInstance().cancelAll()
        MediaPlayerManager.getInstance().removeListener(this)
        refreshTimer?.cancel()
        refreshTimer = null
        App.instance.isOpenMain = false
        super.onDestroy()
        dispose()
    }

    /**
     * Plays the same shrink-and-hide as the close button, but does not stop the player.
     */
    override fun onRetry() {
        if (binding != null) {
            if (binding.rlIsplaying.visibility == View.VISIBLE) {
                binding.rlIsplaying.startAnimation(scaleAnimation)
            }
        }
    }

    /***
     * 判断歌曲是否能播放
     */
    private fun checkCanPlay(mFolowId: Long) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).canPlaySong(mFolowId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<IsCanPlay> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: IsCanPlay) {
                        if (value.code == 200) {
                            if (BoolUtils.getBool(value.data.isplay)) {
                                //歌曲存在
                                playSong(mFolowId)
                            } else {
                                //歌曲不存在
                                toast("作品已被删除")
                            }
                        } else {
                            toast(value.msg.toString())
                        }
                    }
                })
    }

    /**
     * On a 200 reply it stops whatever is playing, queues a Music built from the reply and then
     * fetches the official list. Other codes toast the server's msg, and a request error toasts a
     * fixed message after the base observer has handled it.
     */
    fun playSong(songId: Long) {
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getSongPlayUrl(songId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SongPlayVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onNext(value: SongPlayVO) {
                        if (value.code == 200) {
                            //歌曲存在
                            MediaPlayerManager.getInstance().stop()
                            MediaPlayerManager.getInstance().addSong(buildSong(value.data), true)
                            loadOfficialSongs()
                        } else {
                            toast(value.msg)
                        }

                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast("网络不佳!!! ")

                    }
                })
    }

    /**
     * 播放列表显示官方推荐
     */
    fun loadOfficialSongs() {
        // Sends 18 to getOfficialSongList.
        RetrofitHolder.getApiRetrofit().create(ApiService.SongApi::class.java).getOfficialSongList(18)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<OfficialSongList> {

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    // Each returned entry becomes a SongList row with level 100, the entry's
                    // cover, song id, music URL, nickname and song name, and an id from the
                    // current time. Each row is inserted through DBUtil. A non-200 reply toasts
                    // msg, and the !! throws if msg is null.
                    override fun onNext(value: OfficialSongList) {
                        if (value.code == 200) {
                            for (songList in value.data.officialsonglist) {
                                val list = SongList()
                                list.level = 100;
                                list.cover_cover = songList.cover
                                list.id = System.currentTimeMillis();
                                list.pk = songList.song_id
                                list.play_url = songList.music_url;
                                list.singer = songList.nickname
                                list.songname = songList.songname
                                DBUtil.getInstance(activity).insert(list)
                            }

                        } else {
                            toast(value.msg!!)
                        }
                    }
                })

    }

    /**
     * Converts a play-URL reply into the Music the player takes: cover_addr gets music_url,
     * composer gets the author's realname, the singer goes through setSingerId, and the id comes
     * from the current time.
     */
    private fun buildSong(data: SongPlayVO.Data): Music {
        val c = Music()
        c.id = System.currentTimeMillis()
        c.composer = data.author.realname
        c.cover_cover = data.cover_cover
        c.cover_intro = data.cover_intro
        c.cover_name = data.cover_name
        c.create_time = data.create_time
        c.mv_orisinger = data.mv_orisinger
        c.pk = data.pk
        c.songlrc = data.songlrc
        c.cover_addr = data.music_url
        c.setSingerId(data.singer_id)
        return c
    }

    /**
     * Lazy, so each helper is created on first use. As inner classes, both read the activity's
     * binding, fragments and preferences directly.
     */
    val views by lazy { Views() }

    val models by lazy { Models() }

    inner class Views {

        /**
         * A logged-out user goes to login with a fade-in. A logged-in user whose stored mobile is
         * empty goes to LoginActivity with "" and 4. Only a logged-in user with a mobile reaches
         * SongMakeSelectActivity.
         */
        fun goToSongMake() {
            if (this@MainActivity.userPreferences.isLogin) {
                if (this@MainActivity.userPreferences.mobile == "") {
                    startActivity(LoginActivity.createIntent(activity, "", 4))
                } else {
                    startActivity(SongMakeSelectActivity.createIntent(activity))
                }
            } else {
                startActivity(LoginActivity.createIntent(activity))
                overridePendingTransition(R.anim.fade_in, 0)
            }
        }

        /**
         * Refreshes only when the requested page is already the current one and its fragment
         * implements Refreshable; page 1 is always skipped. After switchTab(4),
         * refreshTabFragment(4) refreshes the mine page if it is Refreshable, while
         * refreshTabFragment(1) never refreshes anything.
         */
        fun refreshTabFragment(id: Int) {
            if (id == mCurrentTab) {
                val fragment = fragments[id]
                if (fragment is MainActivity.Refreshable && id != 1) {
                    fragment.refresh()
                }
            }
        }

        /**
         * Rebuilds the adapter if it is missing, jumps to the page without a smooth scroll and
         * records it in mCurrentTab. Every caller runs this before refreshTabFragment.
         */
        fun switchTab(id: Int) {
            if (binding.viewPager.adapter == null) {
                initFragments()
                binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
            }
            binding.viewPager.setCurrentItem(id, false)
            mCurrentTab = id
        }

        fun resetFirstLoginFlag() {
            this@MainActivity.configPreferences.edit()
                    .AppFirst(false)
                    .apply()
        }

    }

    inner class Models {

        /**
         * Searches the returned users for one whose realname equals a fixed string and stores its
         * username, realname and headimg with 2 through putAIInfo. An empty list changes nothing,
         * and a null field on the match throws at its !!.
         */
        fun loadUserList() {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java).getSecretUsers()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserListVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: UserListVO) {
                            if (!value.list.isEmpty()) {
                                for (item in value.list) {
                                    if (item.realname == "嫣汐") {
                                        this@MainActivity.userPreferences.edit()
                                                .putAIInfo(item.username!!, item.realname!!, item.headimg!!, 2)
                                                .apply()
                                    }
                                }
                            }

                        }
                    })
        }

        /**
         * Sends the version name, "android" and channelIndex. This request is not composed with
         * bindToLifecycle. When the local version code is lower than the server's, the whole reply
         * is passed as JSON to UpdateActivity: local 12 against server 13 opens it, while equal
         * codes do nothing.
         */
        fun checkVersionUpdate() {
            RetrofitHolder.getApiRetrofit().create(ApiService.VersionApi::class.java).getVersionCfg(AppHelper.getVersionName(), "android", channelIndex)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<VersionUpdateVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: VersionUpdateVO) {
                            if (value.code == 200) {
                                if (AppHelper.getVersionCode() < value.data.versionCode) {
                                    startActivity(UpdateActivity.createIntent(activity, GSON.toJson(value)))
                                }
                            }

                        }
                    })
        }

        /**
         * Exact, case-sensitive match on Build.MANUFACTURER: six listed strings map to 0 through 5
         * in order, and any other value maps to 6.
         */
        private val channelIndex: Int
            get() {
                val manufacturer = android.os.Build.MANUFACTURER
                when (manufacturer) {
                    "Xiaomi" -> return 0
                    "vivo" -> return 1
                    "OPPO" -> return 2
                    "HUAWEI" -> return 3
                    "Meizu" -> return 4
                    "samsung" -> return 5
                    else -> return 6
                }
            }

        /**
         * Sums the two counts into the badge. The badge shows when BoolUtils.getBool is true for
         * either count, and it is hidden otherwise. A sum below 99 is shown as the number and any
         * larger sum as "99+": 40 + 58 gives "98", while 40 + 59 gives "99+". A non-200 reply
         * leaves the badge unchanged.
         */
        fun loadMsgCount() {
            if (this@MainActivity.userPreferences.isLogin) {
                RetrofitHolder.getApiRetrofit().create(ApiService.MessageApi::class.java)
                        .getNewMessageCount()
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<MsgCountVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: MsgCountVO) {
                                if (value.code == 200) {
                                    val data = value.data
                                    if (BoolUtils.getBool(data.server_msg_cnt) or BoolUtils.getBool(data.my_msg_cnt)) {
                                        binding.includeMain!!.tvCommentCount.visibility = View.VISIBLE
                                        if (data.server_msg_cnt + data.my_msg_cnt < 99) {
                                            binding.includeMain!!.tvCommentCount.text = (data.server_msg_cnt + data.my_msg_cnt).toString()
                                        } else {
                                            binding.includeMain!!.tvCommentCount.text = "99+"
                                        }
                                    } else {
                                        binding.includeMain!!.tvCommentCount.visibility = View.GONE
                                    }
                                }
                            }
                        })
            }
        }

        /**
         * 用户个人信息
         */
        fun loadUserInfo() {
            if (this@MainActivity.userPreferences.isLogin) {
                RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java).getUserInfo(null)
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<UserInfoVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: UserInfoVO) {
                                loadingDialog.dismiss()
                                if (value.code == 200) {
                                    //缓存职位信息
                                    this@MainActivity.userPreferences.position = GSON.toJson(value.data.position)
                                } else {
                                    toast(value.msg)
                                }
                            }
                        })
            }
        }

        /**
         * On 200 it stores value.data.size in the app's configPreferences as singer_size.
         */
        fun loadSingerList() {
            RetrofitHolder.getApiRetrofit().create(ApiService.VersionApi::class.java).getSingerList()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<SingerList> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: SingerList) {
                            if (value.code == 200) {
                                app.application.configPreferences
                                        .singer_size = value.data.size

                            }

                        }
                    })
        }

        /**
         * Only for a logged-in user. A 200 reply from the coin API opens a ConfirmDialog with the
         * reward text, a hidden cancel button and a confirm button that dismisses it through
         * DialogDismissAction. Any other code shows nothing.
         */
        fun loadMsgState() {
            if (this@MainActivity.userPreferences.isLogin) {
                RetrofitHolder.getApiRetrofit().create(ApiService.CoinApi::class.java).getCoin()
                        .compose(bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : AuthObserver<MsgStateVO> {
                            override fun onSubscribe(d: Disposable) {
                                super.onSubscribe(d)
                                addDisposable(d)
                            }

                            override fun onNext(value: MsgStateVO) {
                                if (value.code == 200) {
                                    val dialog = ConfirmDialog(activity)
                                    dialog.messageView.text = "成功登录,金币+2"
                                    dialog.cancelView.visibility = View.GONE
                                    dialog.confirmView.textColor = ContextCompat.getColor(activity, R.color.black_33)
                                    dialog.confirmView.onClick(handler = DialogDismissAction(dialog))

                                    dialog.show()
                                }
                            }
                        })
            }
        }
    }

    /**
     * Registered in initStart through bindEventBus; the bus picks the handler by the type of the
     * posted object.
     */
    inner class EventSubscriber {

        @Subscriber
        fun onEvent(evt: LoginStateEvent) {
            if (evt.isVisible) {
                this@MainActivity.models.loadMsgCount()
                this@MainActivity.models.loadMsgState()
            }
            LogUtil.log("登录登出==" + !evt.isEnabled + "==" + this@MainActivity.userPreferences.uid)
            if (!evt.isEnabled) {
                binding.includeMain!!.tvCommentCount.visibility = View.GONE
                LogUtil.log("解绑成功==" + PushManager.getInstance().unBindAlias(activity, "MUTA" + this@MainActivity.userPreferences.uid, false))
                App.instance.logout(true, null)
            }
        }

        @Subscriber
        fun onEvent(evt: String) {
            if (MineMessageFragment.finishKey == evt) {
                this@MainActivity.models.loadMsgCount()
            }
        }

        @Subscriber
        fun onEvent(evt: PlaySongEvent) {
            this@MainActivity.checkCanPlay(evt.itemId)
        }

        @Subscriber
        fun onEvent(evt: PushMessage) {
            LogUtil.log("透传消息来了====" + evt.toString())
            if (evt.push == 1) {
                NotificationHelper.getInstance().showNotification(evt)
            }
            if (evt.type == PushMessage.COMPANION.normalType) {
                this@MainActivity.models.loadMsgCount()
            }//被踢
            else if (evt.type == PushMessage.COMPANION.alertType) {
                LogUtil.log("解绑成功==" + PushManager.getInstance().unBindAlias(activity, "MUTA" + this@MainActivity.userPreferences.uid, false))
                App.instance.logout(true, null)
                binding.includeMain!!.tvCommentCount.visibility = View.GONE
                MobclickAgent.onProfileSignOff()
                this@MainActivity.userPreferences.isLogin = false
                this@MainActivity.userPreferences.edit()
                        .clearToken()
                        .clearUserInfo()
                        .clearAIInfo()
                        .apply()
                LogUtil.log("判断是否在前台" + !AppHelper.isBackground(application))
                // Only in the foreground is the user brought back here and then sent to login; in
                // the background the stored logout alone takes effect.
                if (!AppHelper.isBackground(application)) {
                    val intent = MainActivity.createIntent(activity)
                    // CLEAR_TOP with SINGLE_TOP hands the intent to the existing instance's
                    // onNewIntent instead of recreating it. That intent has no showtype extra, so
                    // onNewIntent leaves the screen unchanged, and the login screen opened next
                    // sits on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                    startActivity(LoginActivity.createIntent(activity))
                }
            } else if (evt.type == PushMessage.COMPANION.noneType && activity.userPreferences.isLogin) {
                this@MainActivity.models.loadMsgCount()
                this@MainActivity.models.loadUserInfo()
            }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, MainActivity::class.java)
        }
    }


    /**
     * Tab fragments implement this to reload their content through refreshTabFragment.
     */
    interface Refreshable {
        fun refresh()
    }

}
