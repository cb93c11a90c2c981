/*
 * Shows one picture card with day, hour and intimacy counters, a badge, and the user's avatar and
 * name. The data comes from one of two sources, chosen in initFinish. A non-empty "position" extra
 * fetches the card over the network through Models.loadPicture. Otherwise a JSON string in the
 * "date" extra is parsed and drawn by showIllustration. Both paths fill maxUrl and minUrl, which
 * the title bar's action button needs. initFinish reads position, which initStart sets, so
 * initStart must run first.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.ActivityRecollectItemBinding
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.entity.net.BeautifulPicVO
import com.selmerio.yanxi.entity.net.SayEventVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.sdk25.coroutines.onClick

class RecollectItemActivity : BaseActivity(), ViewLifecycle {

    /**
     * Created on first use. It is an inner class because loadPicture reads the activity's
     * position, binding and badge arrays.
     */
    val models: Models by lazy { Models() }
    lateinit var binding: ActivityRecollectItemBinding
    // 原图
    private lateinit var maxUrl: String
    // 中图
    private lateinit var minUrl: String
    /**
     * The empty string means "no server id". It is read from the intent in initStart, and in
     * initFinish an empty value picks the local JSON path.
     */
    private var position = ""
    /**
     * Despite its name, this holds JSON text for SayEventVO.Data. It is only filled when position
     * is empty.
     */
    private var date = ""
    /**
     * Has two entries: index 0 is used for illpos 0..2 and index 1 for illpos 3..5.
     */
    private val biaocaiBadges = intArrayOf(R.drawable.memories_badge_biaocaicg, R.drawable.memories_badge_biaocaisb)
    // 歌曲
    private val gequBadges = intArrayOf(R.drawable.memories_badge_gequ1, R.drawable.memories_badge_gequ2, R.drawable.memories_badge_gequ3)
    // 人气
    private val renqiBadges = intArrayOf(R.drawable.memories_badge_renqi1, R.drawable.memories_badge_renqi2, R.drawable.memories_badge_renqi3)
    /**
     * These arrays and the other three-entry badge arrays are indexed by locklevel, so locklevel
     * must be 0..2. A value of 3 would throw ArrayIndexOutOfBoundsException.
     */
    private val tiaojiaoBadges = intArrayOf(R.drawable.memories_badge_tiaojiao1, R.drawable.memories_badge_tiaojiao2, R.drawable.memories_badge_tiaojiao3)
    private val xiangchuBadges = intArrayOf(R.drawable.memories_badge_xiangchucj1, R.drawable.memories_badge_xiangchucj2, R.drawable.memories_badge_xiangchucj3)
    // 互动
    private val hudongBadges = intArrayOf(R.drawable.memories_badge_hudong1, R.drawable.memories_badge_hudong2, R.drawable.memories_badge_hudong3)

    inner class Models {
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // may touch views. The subscription is passed to addDisposable, and onDestroy calls
        // dispose().
        fun loadPicture() {
            RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi::class.java)
                    .lookBeautifulPic(position)
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<BeautifulPicVO> {
                        override fun onSubscribe(d: Disposable) {
                            super.onSubscribe(d)
                            addDisposable(d)
                        }

                        override fun onNext(value: BeautifulPicVO) {
                            // The main image shows the medium picture (pic2x), the same one the
                            // JSON path shows. pic3x is kept only for the full-size viewer.
                            Glide.with(this@RecollectItemActivity as Context).load(value.data.pic2x).into(binding.imgMian)
                            binding.tvTime.text = value.data.create_time
                            binding.tvDay.text = value.data.date_days.toString()
                            binding.tvHour.text = value.data.getalong.toString()
                            binding.tvMiss.text = value.data.intimatecount.toString()
                            // maxUrl is only assigned once a response arrives; tapping laAction
                            // before that does nothing.
                            maxUrl = value.data.pic3x
                            minUrl = value.data.pic2x
                            // Picks a badge from illpos. For example, illpos 4 selects
                            // biaocaiBadges[1], and illpos 9 with locklevel 2 selects
                            // gequBadges[2]. Any illpos outside 0..10 matches no branch and leaves
                            // the badge as it is.
                            when {
                                value.data.illpos in 0..2 -> binding.imgBadge.setImageResource(biaocaiBadges[0])
                                value.data.illpos in 3..5 -> binding.imgBadge.setImageResource(biaocaiBadges[1])
                                value.data.illpos == 6 -> binding.imgBadge.setImageResource(xiangchuBadges[value.data.locklevel])
                                value.data.illpos == 7 -> binding.imgBadge.setImageResource(hudongBadges[value.data.locklevel])
                                value.data.illpos == 8 -> binding.imgBadge.setImageResource(tiaojiaoBadges[value.data.locklevel])
                                value.data.illpos == 9 -> binding.imgBadge.setImageResource(gequBadges[value.data.locklevel])
                                value.data.illpos == 10 -> binding.imgBadge.setImageResource(renqiBadges[value.data.locklevel])
                            }
                        }
                    })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recollect_item)
        builderInit()
    }

    override fun initStart() {
        StatusBarHelper.with(this).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        // The "position" extra must be present, and newIntent always puts it.
        position = intent.getStringExtra("position")
        // The icon stays hidden and only appears briefly while the share screenshot is taken.
        binding.shareIconNumber.visibility = View.INVISIBLE
    }

    override fun initView() {
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick { _ ->
            onBackPressed()
        }
        binding.laTitleBar.binding.laAction.onClick {
            // Reading maxUrl before it is assigned would throw
            // UninitializedPropertyAccessException, hence the isInitialized check.
            if (!this@RecollectItemActivity::maxUrl.isInitialized) return@onClick
            startActivity(
                    ShowBingImageActivity.createIntent(activity, maxUrl)
            )
        }
        binding.btnShare.onClick {
            // hide the controls while the screen is captured for sharing
            binding.laTitleBar.visibility = View.INVISIBLE
            binding.btnShare.visibility = View.INVISIBLE
            binding.shareIconNumber.visibility = View.VISIBLE
            // The controls were hidden just above, so the capture holds only the card and the
            // icon. They are restored straight after, before ShareActivity opens with the saved
            // image path.
            val params = activity.newPath()
            val imagePath = activityToView(activity, params)
            binding.laTitleBar.visibility = View.VISIBLE
            binding.btnShare.visibility = View.VISIBLE
            binding.shareIconNumber.visibility = View.INVISIBLE
            startActivity(ShareActivity.createIntent(activity, imagePath, 1))
            overridePendingTransition(R.anim.fade_in, 0)
        }
    }

    /**
     * Requires that initStart has already set position.
     */
    override fun initFinish() {
        val avatarUrl = userPreferences.headImg
        Glide.with(this as Context).load(avatarUrl).apply(RequestOptions().placeholder(R.drawable.zzz_jz)).into(binding.imgHead)
        binding.tvName.text = userPreferences.realName
        if (position.isNotEmpty()) {
            models.loadPicture()
        } else {
            // newIntent defaults this extra to "", so with no position and no JSON, only the
            // avatar and name are shown.
            date = intent.getStringExtra("date")
            LogUtil.log(date)
            if (date.isNotEmpty()) {
                val value: SayEventVO.Data = GSON.fromJson(date, SayEventVO.Data::class.java)
                showIllustration(value)
            }
        }
    }

    private fun showIllustration(data: SayEventVO.Data) {
        // When illustra_data is null, the counters keep their layout defaults and maxUrl stays
        // unassigned, so the action button does nothing.
        if (data.illustra_data != null) {
            binding.tvTime.text = data.illustra_data.create_time
            binding.tvDay.text = data.illustra_data.date_days.toString()
            binding.tvHour.text = data.illustra_data.getalong.toString()
            binding.tvMiss.text = data.illustra_data.intimatecount.toString()
            // These !! assertions throw if either URL is null.
            maxUrl = data.illustra_data.pic3x!!
            minUrl = data.illustra_data.pic2x!!
            Glide.with(this as Context).load(minUrl).into(binding.imgMian)
            // Only the two biaocai badges are handled here; illpos 6..10 leave the badge unchanged
            // on this path.
            when {
                data.illustra_data.illpos in 0..2 -> binding.imgBadge.setImageResource(biaocaiBadges[0])
                data.illustra_data.illpos in 3..5 -> binding.imgBadge.setImageResource(biaocaiBadges[1])
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Page analytics are started here and ended in onPause under the same class name, so each
        // visible period is paired.
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispose()
    }

    companion object {
        /**
         * To use the local path, pass an empty position and the SayEventVO.Data JSON as date. A
         * non-empty position makes initFinish ignore date.
         */
        fun newIntent(context: Context, position: String, date: String = ""): Intent {
            val intent = Intent(context, RecollectItemActivity::class.java)
            intent.putExtra("position", position)
            intent.putExtra("date", date)
            return intent
        }
    }

}
