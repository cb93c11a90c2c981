/*
 * Shows a screen that fetches illustration data from the interaction API, fills a rotating picture
 * layout with its pictures and a row of stat counters, and lets the user open a picture's detail
 * screen or share a screenshot of the page. onCreate sets binding before builderInit, and the init
 * hooks read that binding. initFinish starts models.load, whose observer runs on the main thread
 * and writes both the text views and the items list. The onChildClick handler later reads that
 * same items list by position. Subscriptions are registered through addDisposable and released by
 * dispose in onDestroy.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.util.newPath
import com.selmerio.yanxi.util.activityToView
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.data.AppHolder
import com.selmerio.yanxi.extenstions.live2dPreferences
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityRecollectListBinding
import com.selmerio.yanxi.entity.net.IllustrationVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.util.ScreenUtils
import com.selmerio.yanxi.widget.rotationview.RotationItemData
import com.selmerio.yanxi.widget.rotationview.RotationViewItem
import com.selmerio.yanxi.widget.rotationview.OnRotationItemListener
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk25.coroutines.onClick

class RecollectListActivity : BaseActivity(), ViewLifecycle {

    /**
     * Assigned in onCreate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: ActivityRecollectListBinding

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, RecollectListActivity::class.java)
        }
    }

    /**
     * Built on first access, which happens when initFinish calls load.
     */
    val models by lazy {
        Models()
    }

    inner class Models {
        /**
         * The request runs on the io scheduler and results are observed on the main thread, so the
         * binding writes below happen on the UI thread; bindToLifecycle and addDisposable both tie
         * the subscription to this activity.
         */
        fun load() {
            RetrofitHolder.getApiRetrofit()
                    .create(ApiService.InteractionApi::class.java)
                    .getIllustration()
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : AuthObserver<IllustrationVO> {

                        override fun onNext(value: IllustrationVO) {
                            showIllustration(value)
                        }

                        override fun onSubscribe(b: Disposable) {
                            super.onSubscribe(b)
                            addDisposable(b)
                        }

                        // Nothing is updated unless code is 200. An empty picture list skips
                        // showItems, but the counters are still filled.
                        private fun showIllustration(value: IllustrationVO) {
                            if (value.code == 200) {
                                if (value.data.picture_list.isNotEmpty())
                                showItems(value.data.picture_list)

                                binding.tvDayCont.text = value.data.illustra_data.date_days.toString()
                                binding.tvHour.text = value.data.illustra_data.getalong.toString()
                                binding.tvTach.text = value.data.illustra_data.interactive_count.toString()
                                binding.tvDebug.text = value.data.illustra_data.teach_count.toString()
                                binding.tvMiss.text = value.data.illustra_data.intimatecount.toString()
                                binding.tvWorks.text = value.data.illustra_data.songcount.toString()
                                binding.tvLive.text = value.data.illustra_data.score.toString()

                                // The score is also stored in live2dPreferences as syncScore, in
                                // addition to being shown in tvLive.
                                AppHolder.instance.application.live2dPreferences
                                        .syncScore = value.data.illustra_data.score
                            }
                        }

                    })
        }
    }

    /**
     * Shared by showItems, which appends to it, and onChildClick, which indexes it; nothing in
     * this class clears it.
     */
    private val items: ArrayList<RotationItemData> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be bound before builderInit so that anything it triggers can use
        // binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recollect_list)
        builderInit()
    }

    private fun showItems(datas: List<IllustrationVO.Data.PictureList>) {
        // Each picture gets its zero-based index as showId; for three pictures the ids are 0, 1, 2
        // and the counter reads "1/" and "3".
        for (i in 0 until datas.size) {
            val itemData = RotationItemData()
            itemData.picturl = datas[i].picturl
            itemData.isopen = datas[i].isopen
            itemData.pcondition = datas[i].pcondition
            itemData.puid = datas[i].puid
            itemData.showId = i
            items.add(itemData)
        }
        binding.rotationViewLayout.recollectBeanList = items
        // The counter starts at the first item; onItemClick later rewrites only this half,
        // while tvShowSize keeps the total.
        binding.tvShowId.text = "1/"
        binding.tvShowSize.text = "${items.size}"
        binding.rotationViewLayout.relayout()
    }

    override fun initStart() {
        StatusBarHelper.with(activity).init()
        StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
        binding.laTitleBar.binding.tvTitle.textColor = ContextCompat.getColor(activity, R.color.white)
        binding.laTitleBar.binding.laLine.visibility = View.GONE
        binding.shareIconNumber.visibility = View.INVISIBLE
    }

    override fun initView() {
        // The radius is 30% of the screen width in pixels, for example 324 px on a screen 1080 px
        // wide.
        binding.rotationViewLayout.withRadius(ScreenUtils.getScreenWidthPixels() * 0.3f)
        binding.rotationViewLayout.withRadiusScale(0.1f)
    }

    override fun initEvent() {
        binding.laTitleBar.binding.laBack.onClick {
            onBackPressed()
        }
        binding.rotationViewLayout.setRecollerOnTouchEvent(object : OnRotationItemListener {
            override fun onItemClick(view: RotationViewItem, position:Int) {
                LogUtil.log("selected:$position")
                // position is zero-based, so position 2 shows "3/".
                binding.tvShowId.text = "${(position+1)}/"
            }

            override fun onChildClick(view: View, position: Int) {
                LogUtil.log( "onItemClick:$position")
                // position indexes items, so it must stay in step with the list passed to
                // recollectBeanList.
                val uid = items[position].puid
                // Only pictures with isopen equal to 1 open a detail screen; clicks on other
                // pictures are only logged. If puid is null here, the !! throws.
                if (items[position].isopen == 1) {
                    startActivity(RecollectItemActivity.newIntent(activity, uid!!))
                }
            }
        })

        // The title bar and share button are hidden and the share icon is shown only for the
        // capture; the previous visibility is restored before ShareActivity starts.
        binding.btnShare.onClick {
            binding.laTitleBar.visibility = View.INVISIBLE
            binding.btnShare.visibility = View.INVISIBLE
            binding.shareIconNumber.visibility = View.VISIBLE
            // capture the page while only the share icon is visible
            val imagePath = activityToView(activity, activity.newPath())
            binding.laTitleBar.visibility = View.VISIBLE
            binding.btnShare.visibility = View.VISIBLE
            binding.shareIconNumber.visibility = View.INVISIBLE
            // Passes the saved image path to ShareActivity, together with the value 1.
            startActivity(ShareActivity.createIntent(activity, imagePath,1))
            overridePendingTransition(R.anim.fade_in,0)
        }
    }

    override fun initFinish() {
        // load is asynchronous, so the avatar and name from userPreferences are set before the
        // network data arrives; if the avatar fails to load, the zzz_jz drawable is shown.
        models.load()
        Glide.with(this)
                .load(this.userPreferences.headImg)
                .apply(RequestOptions()
                        .error(R.drawable.zzz_jz)
                ).into(binding.imgHead)
        binding.tvName.text = this.userPreferences.realName
    }

    override fun onResume() {
        super.onResume()
        // Analytics page start and end calls are paired between onResume and onPause, using the
        // class's simple name as the page name.
        MobclickAgent.onPageStart(this::class.java.simpleName)
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.java.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the subscriptions added in onSubscribe, so no late response can write to the
        // binding after the activity is destroyed.
        dispose()
    }
}
