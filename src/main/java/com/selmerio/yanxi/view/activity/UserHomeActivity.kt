/*
 * Shows a user's home page: a header with name, intro, avatar, follow counts and a follow button,
 * above a tab bar kept in step with a ViewPager of UserHomePagerItemFragment pages. The Views and
 * Models inner classes read and write the activity's shared fields (userId, followState,
 * fragments, page), so their calls depend on the order in which those fields are filled. initStart
 * reads the intent extras and builds the pages at once when a uid is known. onResume then loads
 * the profile either by name or by id; the by-name path learns userId from the response and only
 * then builds the pages.
 */
package com.selmerio.yanxi.view.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.LinearInterpolator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.FragmentPagerListAdapter
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityUserHomeBinding
import com.selmerio.yanxi.entity.net.UserInfoVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.dialog.ReportDialog
import com.selmerio.yanxi.view.fragment.UserHomePagerItemFragment
import com.selmerio.yanxi.view.myinformation.activity.HeInfoActivity
import com.selmerio.yanxi.widget.tablayout.SimpleTabEntity
import com.selmerio.yanxi.widget.tablayout.model.OnTabSelectListener
import com.selmerio.yanxi.widget.tablayout.model.TabEntity
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick
import cn.fenbenex.animation.RotateAnimatorHolder

class UserHomeActivity : BaseActivity(), ViewLifecycle {

    companion object {
        private val nameExtraKey = "intent_put_name"
        private val uidExtraKey = "intent_put_uid"
        private val pageExtraKey = "intent_put_page"
        /**
         * Builds an Intent for HeInfoActivity carrying the uid and starting tab index, read back
         * by initStart through the same keys.
         */
        fun createIntent(context: Context, uid: Long, page: Int = 0): Intent {
            val intent = Intent(context, HeInfoActivity::class.java)
            intent.putExtra(uidExtraKey, uid)
            intent.putExtra(pageExtraKey, page)
            return intent
        }

        /**
         * Same as createIntent but carries a name instead of a uid; a non-empty name makes
         * onResume load the profile by name.
         */
        fun intentByName(context: Context, name: String, page: Int = 0): Intent {
            val intent = Intent(context, HeInfoActivity::class.java)
            intent.putExtra(nameExtraKey, name)
            intent.putExtra(pageExtraKey, page)
            return intent
        }
    }

    inner class Views {

        /**
         * Runs on every window focus change, so the null check keeps a single 300 ms linear 0 to
         * 180 degree rotation on btnInfoMore instead of a new one each time.
         */
        fun prepareRotateAnimator() {
            if (animatorHolder == null) {
                val animator = ObjectAnimator.ofFloat(binding.btnInfoMore, "rotation", 0f, 180f)
                animator.interpolator = LinearInterpolator()
                animator.duration = 300L
                animatorHolder = RotateAnimatorHolder(animator)
            }

        }

        fun setupPages() {
            // On the viewer's own profile the header comes from cached preferences and the follow
            // button is hidden; otherwise the action icon becomes the report icon and the
            // user-info button is hidden.
            if (userId == userPreferences.uid) {
                titles = arrayOf("投稿", "收藏", "赞过的作品")
                pageTypes = arrayOf(2, 3, 1)
                binding.tvTitle.text = userPreferences.realName
                binding.tvName.text = userPreferences.realName
                binding.tvInfo.text = userPreferences.intro
                binding.btnUserInfo.visibility = View.VISIBLE
                binding.btnAttention.visibility = View.GONE
            } else {
                binding.laTitleBar.binding.imgAction.setImageResource(R.mipmap.icon_report)
                binding.btnUserInfo.visibility = View.GONE
            }
            // setupPages can run more than once (from initStart and after each by-name load), so
            // fragments and tab entities are built only on the first call, while the adapter and
            // tab data are reset on every call.
            if (fragments.size == 0) {
                // One fragment per page type in order, so with types 2, 3, 1 tab 0 shows type 2
                // and tab 2 shows type 1.
                pageTypes.forEach {
                    fragments.add(UserHomePagerItemFragment.newInstance(it, userId))
                }
                for (i in titles.indices) {
                    tabEntities.add(SimpleTabEntity(titles[i], 0, 0))
                }
            }
            binding.viewPager.adapter = FragmentPagerListAdapter(supportFragmentManager, fragments)
            // With three pages a limit of 3 keeps every page alive, so switching tabs does not
            // recreate them.
            binding.viewPager.offscreenPageLimit = 3
            binding.tabBar.setTabData(tabEntities)
            // The starting page from the intent selects both the pager and the tab bar, because
            // the listeners in initEvent only sync them after user changes.
            binding.viewPager.currentItem = page
            binding.tabBar.currentTab = page
        }

    }

    inner class Models {

        /**
         * Resolves a profile by name; userId is known only after the response, so the pages are
         * built here rather than in initStart.
         */
        fun loadUserByName() {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
                    .getUserInfoByName(name)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<UserInfoVO> {

                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            // Registering the disposable lets dispose() in onDestroy cancel the
                            // request.
                            addDisposable(d)
                        }

                        override fun onNext(value: UserInfoVO) {
                            userId = value.data.uid
                            followState = value.data.is_foucs
                            binding.tvTitle.text = value.data.realname
                            binding.tvName.text = value.data.realname
                            binding.tvInfo.text = value.data.intro
                            // userName is what ReportDialog receives when reporting this user.
                            userName = value.data.realname
                            Glide
                                    .with(activity)
                                    .load(value.data.headimg)
                                    .let {
                                        it.apply(RequestOptions.circleCropTransform())
                                        it.into(binding.imgAvanr)
                                    }
                            binding.tvNumber.text = "${value.data.foucs_count} 关注/ ${value.data.fans_count} 粉丝"
                            // A state of 1 picks gr_btn_yiguanzhu; any other value picks
                            // gr_btn_guanzhu.
                            if (followState == 1) {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_yiguanzhu)
                            } else {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_guanzhu)
                            }
                            views.setupPages()
                        }

                    })
        }

        /**
         * Refreshes the header for a known userId without rebuilding pages.
         */
        fun loadUserById() {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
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

                        override fun onNext(value: UserInfoVO) {
                            followState = value.data.is_foucs
                            // When this is the viewer's own profile, the fresh name, avatar and
                            // intro are written back to preferences, which setupPages reads next
                            // time.
                            if (userId == userPreferences.uid) {
                                userPreferences.realName = value.data.realname
                                userPreferences.headImg = value.data.headimg
                                userPreferences.intro = value.data.intro
                            }
                            binding.tvTitle.text = value.data.realname
                            binding.tvName.text = value.data.realname
                            binding.tvInfo.text = value.data.intro
                            Glide
                                    .with(activity)
                                    .load(value.data.headimg)
                                    .let {
                                        it.apply(RequestOptions.circleCropTransform())
                                        it.into(binding.imgAvanr)
                                    }
                            binding.tvNumber.text = "${value.data.foucs_count} 关注/ ${value.data.fans_count} 粉丝"
                            if (followState == 1) {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_yiguanzhu)
                            } else {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_guanzhu)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            // An error without a message is logged as its string form.
                            LogUtil.log(e.message ?: e.toString())
                        }

                    })
        }

        /**
         * 关注
         */
        fun setAction(action: Int) {
            RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
                    .getUserAction(userId, action, 1)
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
                            // followState flips only on code 200; for any other code the button is
                            // redrawn with the unchanged state. Example: state 0, click sends 1,
                            // code 200 gives state 1 and the gr_btn_yiguanzhu background.
                            if (value.code == 200) {
                                followState = if (followState == 0) {
                                    1
                                } else {
                                    0
                                }
                            }
                            if (followState == 1) {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_yiguanzhu)
                            } else {
                                binding.btnAttention.setBackgroundResource(R.drawable.gr_btn_guanzhu)
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            LogUtil.log(e.message ?: e.toString())
                        }

                    })
        }

    }

    /**
     * Fraction of the app bar's scroll range after which the small title fades in.
     */
    private val scrollThreshold = 0.8f
    /**
     * Guards against restarting the fade animation on every offset callback.
     */
    private var titleShown = false
    private val animationDuration = 300
    private var infoExpanded = false
    /**
     * Null until the window first gains focus; btnInfoMore clicks before then change the layout
     * without rotating.
     */
    private var animatorHolder: RotateAnimatorHolder? = null
    private var userName = ""
    private var followState = 0
    lateinit var binding: ActivityUserHomeBinding
    /**
     * 0 means no uid is known yet; initStart builds pages only when it is non-zero.
     */
    private var userId = 0L
    /**
     * A non-empty name makes onResume load by name instead of by id.
     */
    private var name = ""
    private var isDelete = false
    private var page = 0

    private val fragments = ArrayList<UserHomePagerItemFragment>()
    private val tabEntities = ArrayList<TabEntity>()
    private var titles = arrayOf("投稿", "收藏", "赞过的作品")
    private var pageTypes = arrayOf(2, 3, 1)

    /**
     * Both helpers are lazy so they are created on first use, after binding exists.
     */
    private val views by lazy { Views() }
    private val models by lazy { Models() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_home)
        builderInit()
    }

    override fun initStart() {
        // A missing extra keeps the field's current value, so the defaults "" and 0 stay in place.
        name = intent.getStringExtra(nameExtraKey) ?: name
        userId = intent.getLongExtra(uidExtraKey, userId)
        page = intent.getIntExtra(pageExtraKey, page)
        if (userId != 0L)
            views.setupPages()
    }

    override fun initView() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitle)
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        binding.laTitleBar.binding.laAction.onClick {
            // On the own profile the action toggles delete mode on every page fragment and
            // switches the icon for a text label; on other profiles it opens a report dialog.
            if (userId == userPreferences.uid) {
                isDelete = !isDelete
                if (isDelete) {
                    binding.laTitleBar.binding.imgAction.visibility = View.GONE
                    binding.laTitleBar.binding.tvAction.text = "关闭"
                } else {
                    binding.laTitleBar.binding.imgAction.visibility = View.VISIBLE
                    binding.laTitleBar.binding.tvAction.text = ""
                }
                for (fragment in fragments) {
                    fragment.setDelete(isDelete)
                }
            } else {
                ReportDialog(activity, userId, ReportDialog.ReportTarget.USER, userName).show()
            }
        }

        binding.btnUserInfo.onClick {
            startActivity(UserInfoActivity.createIntent(activity))
        }

        // verticalOffset is zero or negative while collapsing, so its absolute value over the
        // range gives 0 to 1. Example: range 400, offset -320 gives 0.8, which meets the
        // threshold. With a range of 0 the float division gives NaN, which fails the threshold
        // check.
        binding.appBar.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            val verticalOffsetPercentage = Math.abs(verticalOffset).toFloat() / totalScrollRange
            updateTitleVisibility(verticalOffsetPercentage)
        }

        binding.tabBar.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabDeselected(position: Int) {

            }

            override fun onTabSelected(position: Int) {
                // Tab taps drive the pager, and onPageSelected below drives the tab bar, keeping
                // both in step.
                binding.viewPager.currentItem = position
            }

        })

        binding.imgAvanr.onClick {
            if (userId == userPreferences.uid) {
                startActivity(UserInfoActivity.createIntent(activity))
            }
        }

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                binding.tabBar.currentTab = position
            }

        })

        // Collapsing restores a one-line intro, a top margin of 36 px and a right margin of 144
        // px; expanding allows three lines with 192 px and 48 px.
        binding.btnInfoMore.onClick {
            if (infoExpanded) {
                var params = binding.btnInfoMore.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 36
                binding.btnInfoMore.layoutParams = params
                params = binding.tvInfo.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = 144
                binding.tvInfo.layoutParams = params

                infoExpanded = false
                binding.tvInfo.maxLines = 1
                // The direction check ensures each state change toggles the rotation at most once.
                animatorHolder?.apply {
                    if (!isReversed()) {
                        toggleReverse()
                    }
                }
            } else {
                var params = binding.btnInfoMore.layoutParams as ViewGroup.MarginLayoutParams
                params.topMargin = 192
                binding.btnInfoMore.layoutParams = params
                params = binding.tvInfo.layoutParams as ViewGroup.MarginLayoutParams
                params.rightMargin = 48
                binding.tvInfo.layoutParams = params

                infoExpanded = true
                binding.tvInfo.maxLines = 3
                animatorHolder?.apply {
                    if (isReversed()) {
                        toggleForward()
                    }
                }
            }
        }

        // followState 0 sends action 1, anything else sends 0.
        binding.btnAttention.onClick {
            if (followState == 0) {
                models.setAction(1)
            } else {
                models.setAction(0)
            }
        }

    }

    override fun initFinish() {

    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        views.prepareRotateAnimator()
        // A zero-duration fade with fillAfter hides the small title right away until scrolling
        // brings it back.
        binding.tvTitle.fadeView(0L, View.INVISIBLE)
    }

    /**
     * Fades in only when crossing up to the threshold and out only when crossing back, tracked by
     * titleShown.
     */
    private fun updateTitleVisibility(offsetPercentage: Float) {
        if (offsetPercentage >= scrollThreshold) {
            if (!titleShown) {
                binding.tvTitle.fadeView(animationDuration.toLong(), View.VISIBLE)
                titleShown = true
            }
        } else {
            if (titleShown) {
                binding.tvTitle.fadeView(animationDuration.toLong(), View.INVISIBLE)
                titleShown = false
            }
        }
    }

    /**
     * Only alpha is animated and fillAfter keeps the final alpha; the view's visibility property
     * is never changed, and mode only picks the direction.
     */
    private fun View.fadeView(duration: Long, mode: Int) {
        val animation = if (mode == View.VISIBLE) {
            AlphaAnimation(0f, 1f)
        } else {
            AlphaAnimation(1f, 0f)
        }
        animation.duration = duration
        animation.fillAfter = true
        startAnimation(animation)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        // The profile is reloaded on each resume, so the header is refreshed whenever the screen
        // comes back to the foreground.
        if (name.length > 0) {
            models.loadUserByName()
        } else {
            models.loadUserById()
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * Sets the flag and the title bar like the action button does, but does not call setDelete on
     * the fragments.
     */
    fun setDeleteMode(del: Boolean) {
        isDelete = del
        if (isDelete) {
            binding.laTitleBar.binding.imgAction.visibility = View.GONE
            binding.laTitleBar.binding.tvAction.text = "关闭"
        } else {
            binding.laTitleBar.binding.imgAction.visibility = View.VISIBLE
            binding.laTitleBar.binding.tvAction.text = ""
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels requests registered through addDisposable in the observers.
        dispose()
    }

}
