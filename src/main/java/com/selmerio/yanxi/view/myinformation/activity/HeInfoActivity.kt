/*
 * Shows another user's profile page: a header with name, avatar, blurred background, counters and
 * follow buttons, two tabs (songs and feed) and a slide-in music player. The profile is fetched by
 * name or by uid, depending on which intent extra was present, on every onResume and on
 * pull-to-refresh. bindUserInfo fills the header, records followState and realName, updates the
 * stored preferences when the profile is the signed-in user's own, and passes the response to the
 * song tab. The player and the song tab talk only through EventBus: player controls post the
 * HeSongListFragment actions, and EventSubscriber receives song picks and PlayerEvent status
 * codes.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseCoordinatorActivity
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityHeInfoBinding
import com.selmerio.yanxi.entity.net.MyKsong
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.AnimationUtils
import com.selmerio.yanxi.image.BlurTarget
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.myinformation.fragment.HeSongListFragment
import com.selmerio.yanxi.widget.musicplayer.MTMusicPlayerView
import com.selmerio.yanxi.widget.photopicker.PhotoPicker
import com.selmerio.yanxi.widget.photopicker.PhotoAddVipView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.imageResource
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class HeInfoActivity : BaseCoordinatorActivity(), ViewLifecycle {

    lateinit var binding: ActivityHeInfoBinding

    companion object {
        /**
         * Keys for the extras read back in initStart. When a non-empty name is present, loads go
         * by name rather than by uid.
         */
        private var nameExtraKey = "intent_put_name"
        private var uidExtraKey = "intent_put_uid"
        private val openPlayerExtraKey = "open_player"

        /**
         * run returns the intent itself through this, so the caller can start it directly. A
         * name-opened page keeps loading by name for its whole life, because name never becomes
         * empty again.
         */
        fun createIntentWithName(
                context: Context,
                name: String): Intent =
                Intent(context, HeInfoActivity::class.java).run {
                    putExtra(nameExtraKey, name)
                    this
                }

        /**
         * A uid-opened page loads through loadUserById, and userId is already non-zero before the
         * first response arrives.
         */
        fun createIntentWithUid(
                context: Context,
                uid: Long): Intent =
                Intent(context, HeInfoActivity::class.java).run {
                    putExtra(uidExtraKey, uid)
                    this
                }
    }

    /**
     * The base coordinator builds its tabs from these two lists, and titles pair with fragments by
     * index.
     */
    override fun getFragments(): List<BaseFragment> = createFragments()
    override fun getTabTitles(): List<String> = createTabTitles()


    /**
     * Index 0 is the song tab and index 1 the feed tab. initView and bindUserInfo cast by these
     * positions, so changing the order in createFragments breaks those casts.
     */
    private val fragmentList = ArrayList<BaseFragment>()

    fun createFragments(): ArrayList<BaseFragment> {
        fragmentList.add(HeSongListFragment.newInstance())
        // userId is read when this runs. If the activity was opened by name it is still 0 here,
        // which bindUserInfo corrects by setting fid.
        fragmentList.add(CommunityListFragment.newInstance(
                CommunityListFragment.FeedType.COMMUNITY_HE.ordinal,
                userId))
        return fragmentList
    }

    fun createTabTitles(): ArrayList<String> {
        val list = ArrayList<String>()
        list.add("音乐")
        list.add("动态")
        return list
    }

    override fun onTitleShown() {
    }

    override fun onTitleHidden() {
    }


    /**
     * Only its zero value is tested, so bindUserInfo reloads the feed tab at most once per
     * activity instance.
     */
    private var loadCount = 0
    /**
     * 1 means the viewer follows this user and any other value means not. It selects which of the
     * two follow buttons is visible.
     */
    private var followState = 0
    /**
     * Starts at 0, is set from the uid extra in initStart, and is overwritten with the response
     * uid on every successful bindUserInfo.
     */
    private var userId: Long = 0
    /**
     * Non-empty only when opened by name, and then every reload goes by name even after userId is
     * known.
     */
    private var name: String = ""
    /**
     * Display name from the last load, handed to ReportDialog.
     */
    private var realName: String = ""


    /**
     * Inflates the header and assigns the lateinit binding. initView and bindUserInfo use binding,
     * so they depend on this having run first.
     */
    override fun getHeaderView(): View {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_heinfo, null, false)
        builderInit()
        return binding.root
    }

    /**
     * A visitor who is not logged in is sent to LoginActivity and this page is finished.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (this.userPreferences.isLogin.not()) {
            startActivity(LoginActivity.createIntent(getActivity()))
            finish()
        }
    }


    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, rootBinding.laTitle)
        StatusBarHelper.setTitleBar(activity, binding.actHeinfoIvPhoto)
        StatusBarHelper.setTitleBar(activity, binding.actHeinfoBtnAttention)
        StatusBarHelper.setTitleBar(activity, binding.actHeinfoBtnYiguanzhu)
        // Pull-to-refresh repeats the profile load, choosing it the same way onResume does, and
        // reloads the feed tab directly. The spinner is stopped in bindUserInfo.
        rootBinding.refreshLayout
                .setOnRefreshListener(object : OnRefreshListener {
                    override fun onRefresh(it: RefreshLayout) {
                        if (name.isNotEmpty()) {
                            loadUserByName()
                        } else {
                            loadUserById()
                        }
                        (fragmentList[1] as CommunityListFragment).reloadList()
                    }
                })
        // 1 asks to follow and 0 to unfollow. followUser sends the value and keeps it as
        // followState only on code 200.
        binding.actHeinfoBtnAttention.onClick { followUser(1) }
        binding.actHeinfoBtnYiguanzhu.onClick { followUser(0) }
        // userId is read at click time, so these lists open for the uid set by the latest
        // bindUserInfo.
        binding.actHeinfoTvAttention.onClick { startActivity(UserAttentionActivity.newIntent(getActivity(), userId)) }
        binding.actHeinfoTvFans.onClick { startActivity(UserFansActivity.createIntent(getActivity(), userId)) }
        rootBinding.actBasecoordinatorTb.binding.imgBack.onClick { finish() }
        rootBinding.actBasecoordinatorTb.binding.imgAction.imageResource = R.mipmap.act_heinfo_black_more
        rootBinding.actBasecoordinatorTb.binding.tvAction.text = "  "
        // The report dialog targets the userId and realName from the most recent load.
        rootBinding.actBasecoordinatorTb.binding.imgAction.onClick {
            val dialog = ReportDialog(
                    getActivity(),
                    userId,
                    ReportDialog.ReportTarget.USER,
                    realName)
            dialog.reportText
                    .text = "举报该用户"
            dialog.show()
        }

        rootBinding.actBoardsinfoPlayer.onClick(handler = HeInfoActivityClickAction())
        // Player controls are forwarded to the song tab as EventBus actions. Cancel also stops
        // playback and slides the player out.
        rootBinding.actBoardsinfoPlayer.setMTPlayerControlListener(object : MTMusicPlayerView.MTPlayerControlListener {
            override fun onPlay(item: String?) {
                EventBus.getDefault().post(HeSongListFragment.startPlayAction)
            }

            override fun onPause(item: String?) {
                EventBus.getDefault().post(HeSongListFragment.pausePlayAction)
            }

            override fun onStop(item: String?) {
                EventBus.getDefault().post(HeSongListFragment.playCompleteAction)
            }

            override fun onCancel() {
                rootBinding.actBoardsinfoPlayer.stopPlayback()
                AnimationUtils.slideOut(getActivity(), rootBinding.actBoardsinfoPlayer)
                EventBus.getDefault().post(HeSongListFragment.dismissPlayerAction)
            }
        })
        // Opens the photo viewer on the single avatar URL that bindUserInfo stored as a view tag
        // under this id.
        binding.actHeinfoIvPhoto.onClick {
            val list = ArrayList<String>()
            list.add(binding.actHeinfoIvPhoto.getTag(R.id.act_heinfo_iv_photo).toString())
            PhotoPicker.PhotoPickerBuilder()
                    .setShowDelete(false)
                    .setPhotos(list)
                    .setCurrentItem(0)
                    .start(getActivity())
        }
    }

    /**
     * Registers EventSubscriber so that song picks and PlayerEvent posts reach the player.
     */
    override fun initEvent() {
        bindEventBus(EventSubscriber())
    }

    override fun initFinish() {
    }

    /**
     * A missing name extra keeps the empty default and a missing uid keeps the current userId.
     * That means the extra that is present decides which load runs.
     */
    override fun initStart() {
        StatusBarHelper.with(this).init()
        name = intent.getStringExtra(nameExtraKey) ?: name
        userId = intent.getLongExtra(uidExtraKey, userId)
    }


    /**
     * Requests on the io scheduler, delivers on the main thread and is bound to the lifecycle. The
     * loading dialog is dismissed in onNext. A code other than 200 only shows msg, while an error
     * finishes the page after AuthObserver's own onError handling.
     */
    fun loadUserByName() {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.UserApi::class.java)
                .getUserInfoByName(name)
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
                            bindUserInfo(value)
                        } else {
                            toast(value.msg)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish()
                    }

                })
    }

    /**
     * Same flow as loadUserByName but keyed by userId. On a name-opened page it is not used, since
     * name stays non-empty.
     */
    fun loadUserById() {
        loadingDialog.show()
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.UserApi::class.java)
                .getUserInfo(userId)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserInfoVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        finish()
                    }

                    override fun onNext(value: UserInfoVO) {
                        loadingDialog.dismiss()
                        if (value.code == 200) {
                            bindUserInfo(value)
                        } else {
                            toast(value.msg)
                        }
                    }

                })
    }

    /**
     * Sends action jd for userId, with the third argument fixed at 1. On a code other than 200,
     * followState keeps its old value and the buttons are redrawn from it. For example, jd 1 with
     * code 500 from state 0 leaves the follow button showing.
     */
    fun followUser(jd: Int) {
        RetrofitHolder.getApiRetrofit()
                .create(ApiService.SongListApi::class.java)
                .getUserAction(userId, jd, 1)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserInfoVO> {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        addDisposable(d)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        toast(e.message ?: e.toString())
                    }

                    override fun onNext(value: UserInfoVO) {
                        if (value.code == 200) {
                            followState = jd
                        }

                        if (followState == 1) {
                            binding.actHeinfoBtnYiguanzhu.visibility = View.VISIBLE
                            binding.actHeinfoBtnAttention.visibility = View.INVISIBLE
                        } else {
                            binding.actHeinfoBtnAttention.visibility = View.VISIBLE
                            binding.actHeinfoBtnYiguanzhu.visibility = View.INVISIBLE
                        }
                    }

                })
    }

    /**
     * Stops and hides the player and tells the song tab to dismiss it before base teardown, then
     * calls dispose.
     */
    override fun onDestroy() {
        rootBinding.actBoardsinfoPlayer.stopPlayback()
        AnimationUtils.slideOut(getActivity(), rootBinding.actBoardsinfoPlayer)
        EventBus.getDefault().post(HeSongListFragment.dismissPlayerAction)
        super.onDestroy()
        dispose()
    }

    /**
     * Called only from the load observers on a response with code 200. It ends the refresh
     * animation first, whatever the data turns out to be.
     */
    fun bindUserInfo(value: UserInfoVO) {

        rootBinding.refreshLayout
                .finishRefresh()
        // A response with code 200 but no data is treated as a missing user, and the page closes.
        if (value.data == null) {
            toast("用户不存在")
            finish()
        } else {
            // Only the first successful load triggers the feed fragment's reloadList; loadCount
            // stops later resumes and refreshes from reloading it here. When opened by uid the
            // fragment already got userId at creation.
            if (userId != 0L && loadCount == 0) {
                (fragmentList[1] as CommunityListFragment).reloadList()
                loadCount++
            }
            // When opened by name, userId is still 0 at creation, so the feed fragment was built
            // with fid 0. It must be given the uid from the response in fid before its first
            // load.
            if (userId == 0L && loadCount == 0) {
                val fragment = (fragmentList[1] as CommunityListFragment)
                fragment.fid = value.data.uid
                fragment.reloadList()
                loadCount++
            }
            // Kept from the response so that later loads, follow actions and clicks all use the
            // confirmed uid.
            userId = value.data.uid
            // For the signed-in user's own profile, the stored preferences are refreshed from the
            // response, with position serialized to a JSON string by GSON, and the report action
            // is hidden.
            if (userId == this.userPreferences.uid) {
                this.userPreferences.realName = value.data.realname
                this.userPreferences.headImg = value.data.headimg
                this.userPreferences.intro = value.data.intro
                this.userPreferences.position =
                        GSON.toJson(value.data.position)
                rootBinding.actBasecoordinatorTb.binding.imgAction.visibility = View.GONE
            }

            // is_foucs from the server resets followState on every load, so it overrides any
            // earlier local follow result.
            followState = value.data.is_foucs
            realName = value.data.realname
            binding.actHeinfoTvName.text = value.data.realname
            rootBinding.actBasecoordinatorTvTitle.text = value.data.realname
            // An empty intro is shown as the fixed placeholder text instead.
            binding.actHeinfoTvSignature.text = if (value.data.intro.isNotEmpty()) value.data.intro else "Ta很懒，什么也不想说~"
            binding.actHeinfoIvPhoto.loadImage(value.data.v_type, value.data.v_type_icon, PhotoAddVipView.defaultColor())
            // The tag is read back by the avatar click handler to open the viewer.
            binding.actHeinfoIvPhoto.setTag(R.id.act_heinfo_iv_photo, value.data.headimg.toString())
            Glide.with(getActivity()).load(value.data.headimg).let {
                it.apply(with(RequestOptions()) {
                    RequestOptions.circleCropTransform()
                })
                it.into(binding.actHeinfoIvPhoto)
            }

            // The same head image, passed through BlurTarget, becomes the header background.
            Glide.with(getActivity())
                    .load(value.data.headimg)
                    .into(BlurTarget(binding.actHeinfoIvHeader, 25, 0))

            // The three counters form one line, joined by the " | " separators at the end of the
            // first two labels.
            binding.actHeinfoTvAttention.text = "关注 ${value.data.foucs_count} | "
            binding.actHeinfoTvFans.text = "粉丝 ${value.data.fans_count} | "
            binding.actHeinfoTvMb.text = "M币 ${value.data.coin_cnt}"
            if (followState == 1) {
                binding.actHeinfoBtnYiguanzhu.visibility = View.VISIBLE
                binding.actHeinfoBtnAttention.visibility = View.INVISIBLE
            } else {
                binding.actHeinfoBtnAttention.visibility = View.VISIBLE
                binding.actHeinfoBtnYiguanzhu.visibility = View.INVISIBLE
            }
            // On one's own profile, both follow buttons are hidden. This must come after the
            // followState branch above, or that branch would show one of them again.
            if (userId == this.userPreferences.uid) {
                binding.actHeinfoBtnAttention.visibility = View.INVISIBLE
                binding.actHeinfoBtnYiguanzhu.visibility = View.INVISIBLE
            }
            (fragmentList[0] as HeSongListFragment).bindUserInfo(value)
        }

    }

    /**
     * Every resume reloads the profile, so the header is refreshed whenever the page returns to
     * the front, including the first time it is shown.
     */
    override fun onResume() {
        super.onResume()

        MobclickAgent.onPageStart("OtherZone")
        MobclickAgent.onResume(this)
        if (name.isNotEmpty()) {
            loadUserByName()
        } else {
            loadUserById()
        }
    }


    /**
     * Pausing stops playback, slides the player out and tells the song tab to dismiss it, just as
     * onDestroy does.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd("OtherZone")
        MobclickAgent.onPause(this)
        rootBinding.actBoardsinfoPlayer.stopPlayback()
        AnimationUtils.slideOut(getActivity(), rootBinding.actBoardsinfoPlayer)
        EventBus.getDefault().post(HeSongListFragment.dismissPlayerAction)
    }

    /**
     * Receives the EventBus posts that drive the bottom player.
     */
    inner class EventSubscriber {

        /**
         * Slides the player in if it is hidden. The labels are set only for a Song whose isPlay is
         * false, and marking it true keeps repeated posts of the same object from setting them
         * again.
         */
        @Subscriber
        fun onEvent(dataBean: MyKsong.Data.Song) {
            if (rootBinding.actBoardsinfoPlayer.visibility == View.GONE) {
                AnimationUtils.slideIn(getActivity(), rootBinding.actBoardsinfoPlayer)
            }
            if (dataBean.isPlay.not()) {
                rootBinding.actBoardsinfoPlayer.setLeftHead(dataBean.headimg)
                rootBinding.actBoardsinfoPlayer.setTvMusicName(dataBean.sname)
                rootBinding.actBoardsinfoPlayer.setTvMusicAuthor(dataBean.uname)
                dataBean.isPlay = true
            }

        }


        /**
         * Status 0 stops, 1 plays murl and 2 pauses. Any other value is ignored.
         */
        @Subscriber
        fun onEvent(event: PlayerEvent) {
            when (event.status) {
                0 -> {
                    rootBinding.actBoardsinfoPlayer.stopPlayback()
                }
                1 -> {
                    rootBinding.actBoardsinfoPlayer.play(event.murl)
                }
                2 -> {
                    rootBinding.actBoardsinfoPlayer.pausePlayback()
                }
            }
        }
    }

    /**
     * murl is used only when status is 1.
     */
    class PlayerEvent(val status: Int, val murl: String)
}
