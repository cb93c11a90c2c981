/*
 * Runs the screen that shows an animated Live2D character, lets the user chat with it and tracks a
 * locally cached score that is synced with a server. ModelController does the network calls and
 * score bookkeeping and writes results to live2dPreferences. ViewController reads those same
 * preferences to redraw the score bar, mini dialog and model. ModelController calls
 * views.refreshUi after every preference write, so preferences stay the single source the UI reads
 * from. Score events arrive through the event bus into ModelController.onScoreChanged, which
 * either caches them locally or flushes them to the server.
 */
package com.selmerio.yanxi.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.util.LogLevel
import com.selmerio.base.util.LogUtil
import com.selmerio.base.view.popup.BasePopupWindow
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.global.GSON
import com.selmerio.yanxi.extenstions.live2dPreferences
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityLive2dBinding
import com.selmerio.yanxi.entity.transfer.ScoreChangedEvent
import com.selmerio.yanxi.entity.transfer.SayEventMessage
import com.selmerio.yanxi.entity.net.FirstLoginVO
import com.selmerio.yanxi.entity.net.SayEventVO
import com.selmerio.yanxi.entity.net.UpdateUserScoreVO
import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.live2d.Live2DManager
import com.selmerio.yanxi.rx.BasePresenter
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.aichat.AIChatWindow
import com.selmerio.yanxi.view.aichat.LoveSayDialog
import com.selmerio.yanxi.view.anim.AnimController
import com.selmerio.yanxi.view.service.HeartbeatService
import com.umeng.analytics.MobclickAgent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.pow
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.simple.eventbus.Subscriber

/**
 * Also acts as the chat window's listener (BasePresenter.BaseView), and registers an inner
 * EventSubscriber on the event bus for score and dialog events.
 */
class Live2DActivity : BaseActivity(), ViewLifecycle, BasePresenter.BaseView {
    /**
     * Assigned in initStart, so any ViewController method that touches anim must only run after
     * that point.
     */
    private lateinit var anim: AnimController

    lateinit var live2DMgr: Live2DManager

    lateinit var binding: ActivityLive2dBinding

    lateinit var aiWindow: AIChatWindow

    lateinit var models: ModelController

    lateinit var views: ViewController


    /**
     * Chat mode picked in the AI window: 0 until a mode is chosen, 1 for normal, 2 for advanced.
     * Only the value 1 routes a submitted text to sayLove; 0 and 2 both go to sayGoodbye.
     */
    private var mode = 0

    /**
     * UI-side helpers; every method reads or writes binding, anim or live2dPreferences of the
     * enclosing activity.
     */
    inner class ViewController {
        fun showMiniDialog(strDialog: String) {
            setMiniDialogVisible(true)
            binding.tvMiniDialog.text = strDialog
        }

        /**
         * The side bars follow the mini dialog: showing the dialog shows them, hiding it hides
         * them.
         */
        fun setMiniDialogVisible(visible: Boolean) {
            binding.laMiniDialog.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                anim.showSideBars()
            } else {
                anim.hideSideBars()
            }
        }

        /**
         * The dismiss listener restores the bottom and top bars that onAdvancedModeSelected hides
         * before opening this dialog.
         */
        fun showChoiceDialog() {

            anim.pauseMainAnimator()
            val dialog = LoveSayDialog(getActivity())
            dialog.show()
            dialog.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
                override fun onDismiss() {
                    binding.laBottomLeft.visibility = View.VISIBLE
                    binding.laBottomRight.visibility = View.VISIBLE
                    binding.laTopBar.visibility = View.VISIBLE
                }
            })
            dialog.setListener(object : LoveSayDialog.Listener {
                override fun onTextSubmitted(text: String) {

                    // The same four synced preference values plus the typed text go to both
                    // endpoints; only the mode decides which one is called.
                    if (mode == 1) {
                        models.sendSayEvent(
                                this@Live2DActivity.live2dPreferences.syncState,
                                this@Live2DActivity.live2dPreferences.syncValue,
                                this@Live2DActivity.live2dPreferences.syncCacheValue,
                                this@Live2DActivity.live2dPreferences.syncTapCount,
                                text
                        )
                    }else{
                        models.sendSayEventDialog(
                                this@Live2DActivity.live2dPreferences.syncState,
                                this@Live2DActivity.live2dPreferences.syncValue,
                                this@Live2DActivity.live2dPreferences.syncCacheValue,
                                this@Live2DActivity.live2dPreferences.syncTapCount,
                                text
                        )
                    }
                }
            })
        }

        /**
         * Has a side effect when the user is not logged in: it opens LoginActivity and returns
         * false, so callers just skip their action.
         */
        fun checkLogin(): Boolean {
            return if (!this@Live2DActivity.userPreferences.isLogin) {
                startActivity(LoginActivity.createIntent(getActivity()))
                false
            } else {
                true
            }
        }

        fun switchModel() {
            // Cycles between two models. An index of 0 (or any negative value) is incremented and
            // any value of 1 or more wraps to 0. For example, 0 becomes 1 and 1 becomes 0, while a
            // stored -3 becomes -2 and falls to the else sound.
            var index = this@Live2DActivity.live2dPreferences.modelIndex
            // 在两套模型之间切换
            if (index < 1) {
                index++
            } else {
                index = 0
            }
            // Background and model share one index, which matches the order in which initLive2D
            // adds them.
            live2DMgr.changeBackground(index)
            live2DMgr.changeModel(index)
            val source = when (index) {
                0 -> {
                    showMiniDialog("呼~回来啦")
                    "live2d/yanxi2/sources/effect_openclose.mp3"
                }
                1 -> {
                    showMiniDialog("去海边咯")
                    "live2d/yanxi2/sources/effect_sea.mp3"
                }
                else -> "live2d/yanxi2/sources/swimsuit.mp3"
            }
            live2DMgr.playSound(source)
            // Saved only after the switch, so the next call starts from the new index.
            this@Live2DActivity.live2dPreferences.modelIndex = index
        }


        /**
         * Animates the score bar from the last shown value to the synced value plus the unsent
         * local cache. If syncShowValue is 0, the start falls back to syncValue. Example:
         * syncValue 100, cache 15 and showValue 0 animate 100 to 115, and 115 is stored. A later
         * refresh with cache 20 then animates 115 to 120.
         */
        fun refreshUi() {
            val modelId = this@Live2DActivity.live2dPreferences.syncState
            val value1 = this@Live2DActivity.live2dPreferences.syncValue
            val value2 = this@Live2DActivity.live2dPreferences.syncShowValue
            val value3 = this@Live2DActivity.live2dPreferences.syncCacheValue
            val score = this@Live2DActivity.live2dPreferences.syncScore
            binding.tvScoreValue.text = score.toString()
            if (value2 == 0) {
                anim.animateValue(value1, value1 + value3)
            } else {
                anim.animateValue(value2, value1 + value3)
            }
            // Remembered so the next refresh animates from where this one ended instead of jumping
            // back.
            this@Live2DActivity.live2dPreferences.syncShowValue = value1 + value3
            live2DMgr.setIntimate(modelId.toString())
            anim.scrollToState(modelId)
        }
    }

    /**
     * Network and score logic. Every request is added to the activity's disposables in onSubscribe
     * and delivers its result on the main thread.
     */
    inner class ModelController {
        /**
         * Nothing happens unless the user is logged in. Each call adds the score to the cached
         * delta and counts one more tap, then either flushes to the server or stores the cache
         * locally.
         */
        fun onScoreChanged(score: Int) {
            LogUtil.log("分值变化:"+score, LogLevel.Debug)
            if (this@Live2DActivity.userPreferences.isLogin) {
                val userId = this@Live2DActivity.live2dPreferences.syncState
                val id = this@Live2DActivity.live2dPreferences.syncValue
                val lastID = this@Live2DActivity.live2dPreferences.syncDeltaValue
                val up = this@Live2DActivity.live2dPreferences.syncUplimit
                val down = this@Live2DActivity.live2dPreferences.syncDownLimit
                val count = this@Live2DActivity.live2dPreferences.syncTapCount
                // Accumulated delta since the last flush, including this change.
                val value = this@Live2DActivity.live2dPreferences.syncCacheValue + score
                val newCount = count + 1
                // Projected synced value if the cache were applied now.
                val newId = id + value
                // The sign of the stored delta value chooses the limit that is checked. A positive
                // delta flushes once value plus delta exceeds uplimit, and a negative one flushes
                // once it drops below downlimit. With a delta of 0, neither limit is checked.
                if (lastID > 0) {
                    if (value + lastID > up) {
                        updateUserScore(userId, value, id, newCount)
                        return
                    }

                } else if (lastID < 0) {
                    if (value + lastID < down) {
                        updateUserScore(userId, value, id, newCount)
                        return
                    }
                }
                // Flushes when the projected value crosses a threshold. For example, with
                // syncValue 90, a cache of 20 and a threshold at 100, newId is 110 and the check
                // is true.
                if (isInRange(newId, id)) {
                    updateUserScore(userId, value, id, newCount)
                    return
                }
                // Forces a flush on the seventh tap since the last reset, even if no limit or
                // threshold was reached.
                if (newCount >= 7) {
                    updateUserScore(userId, value, id, newCount)
                    return
                }
                // Written with commit, so the cache is stored synchronously before refreshUi reads
                // it back.
                this@Live2DActivity.live2dPreferences.edit().putCache(newCount, value).commit()
                    views.refreshUi()

            }
        }

        /**
         * Despite the parameter names, the first argument is the new value and the second the old
         * one, and either may be larger. It returns true if any threshold t satisfies first <= t <
         * second (falling to or past t) or first >= t > second (rising to or past t).
         */
        private fun isInRange(minValue: Int, maxValue: Int): Boolean {
            for (value in AnimController.thresholds) {
                if ((minValue <= value && maxValue > value) ||
                    (minValue >= value && maxValue < value)
                ) {
                    return true
                }
            }
            // Also tests generated negative thresholds -2000 * 2^k for k from 1 to stepCount:
            // -4000, -8000, -16000 and so on.
            for (value in 1..AnimController.stepCount) {
                val temp = (-2000 * 2.0.pow(value.toDouble())).toInt()
                if ((minValue <= temp && maxValue > temp) ||
                    (minValue >= temp && maxValue < temp)
                ) {
                    return true
                }
            }
            return false
        }

        /**
         * Syncs state from the server when the screen starts. On code 200 it stores sync values
         * and limits, shows the first dialog line if there is one, and refreshes the UI.
         */
        fun loadFirstLogin(){
            RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi::class.java)
                .firstLogin()
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<FirstLoginVO> {
                    override fun onNext(t: FirstLoginVO) {
                        if (t.code == 200) {
                            this@Live2DActivity.live2dPreferences.edit()
                                .putSync(t.data.intimatestatus,t.data.intimatecount, t.data.deltavalue)
                                .putLimit(t.data.uplimit, t.data.downlimit).apply()

                                // The dialog list is nullable here; a null or empty list just
                                // skips the mini dialog.
                                t.data.data.dialog?.let {
                                    if (it.isNotEmpty()) {
                                        views.showMiniDialog(it[0].content)
                                    }
                                }

                            views.refreshUi()
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@Live2DActivity.addDisposable(d)
                    }
                })
        }

        /**
         * Sends the text with the current synced state to sayLove. On code 200 it stores the
         * returned state and limits, refreshes the UI and opens RecollectItemActivity with the
         * response data serialized to JSON by GSON.
         */
        fun sendSayEvent(intimateId:Int,intimate_status:Int,deltaValue:Int,
                         intimate_count:Int,query: String
        ) {
            // The loading dialog is dismissed in onNext or onError.
            this@Live2DActivity.loadingDialog.show()
            RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi::class.java)
                .sayLove(
                    intimateId,
                    intimate_status,
                    deltaValue,
                    intimate_count,
                    query
                )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SayEventVO> {
                    override fun onNext(t: SayEventVO) {
                        this@Live2DActivity.loadingDialog.dismiss()
                        if (t.code == 200) {
                            this@Live2DActivity.live2dPreferences.edit()
                                .putSync(t.data.intimatestatus, t.data.intimatecount, t.data.deltavalue)
                                .putLimit(t.data.uplimit, t.data.downlimit).apply()
                            views.refreshUi()
                            startActivity(RecollectItemActivity.newIntent(this@Live2DActivity.getActivity(), "",GSON.toJson(t.data)))
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        this@Live2DActivity.loadingDialog.dismiss()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@Live2DActivity.addDisposable(d)
                    }
                })
        }

        /**
         * Sends the text to sayGoodbye. On code 200 it stores the returned state and limits,
         * refreshes the UI and shows the first line of the returned dialog in the mini dialog.
         */
        fun sendSayEventDialog(intimateId:Int,intimate_status:Int,deltaValue:Int,
                         intimate_count:Int,query: String
        ) {
            this@Live2DActivity.loadingDialog.show()
            RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi::class.java)
                .sayGoodbye(
                    intimateId,
                    intimate_status,
                    deltaValue,
                    intimate_count,
                    query
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<SayEventVO> {
                    override fun onNext(t: SayEventVO) {
                        this@Live2DActivity.loadingDialog.dismiss()
                        if (t.code == 200) {
                            this@Live2DActivity.live2dPreferences.edit()
                                .putSync(t.data.intimatestatus, t.data.intimatecount, t.data.deltavalue)
                                .putLimit(t.data.uplimit, t.data.downlimit).apply()
                            views.refreshUi()
                            // The dialog list is read without a null check here, unlike
                            // loadFirstLogin.
                            if (t.data.data.dialog.isNotEmpty()) {
                                views.showMiniDialog(t.data.data.dialog[0].content)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@Live2DActivity.addDisposable(d)
                    }
                })
        }

        /**
         * Called from onScoreChanged with the synced state id, the accumulated cache, the synced
         * value and the new tap count, in that order.
         */
        fun updateUserScore(intimateId:Int,deltaValue:Int,intimateStatus:Int,intimateCount:Int) {
            RetrofitHolder.getApiRetrofit().create(ApiService.InteractionApi::class.java)
                .updateUserScore(
                    intimateId,
                    deltaValue,
                    intimateStatus,
                    intimateCount
                )
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UpdateUserScoreVO> {
                    override fun onNext(t: UpdateUserScoreVO) {
                        // Applies the returned sync fields without checking the response code.
                        // resetCache clears the local delta and tap count, so counting in
                        // onScoreChanged starts over.
                        this@Live2DActivity.live2dPreferences.edit()
                            .putSync(t.data.intimatestatus, t.data.intimatecount, t.data.deltavalue)
                            .resetCache().apply()
                        views.refreshUi()
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@Live2DActivity.addDisposable(d)
                    }
                })
        }

        /**
         * Looks for the user whose realname equals a fixed value and stores that user's username,
         * realname and head image, with the constant 2, as the AI identity.
         */
        fun loadUserList() {
            RetrofitHolder.getApiRetrofit().create(ApiService.UserApi::class.java)
                .secretUsers
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AuthObserver<UserListVO> {
                    override fun onNext(t: UserListVO) {
                        if (t.list.isNotEmpty()) {
                            t.list.run {
                                for (aiUser in t.list) {
                                    if (aiUser.realname == "嫣汐") {
                                        // The non-null assertions throw if the matching entry
                                        // lacks any of these three fields.
                                        this@Live2DActivity.userPreferences.edit().putAIInfo(
                                            aiUser.username!!, aiUser.realname!!, aiUser.headimg!!, 2
                                        ).apply()
                                    }
                                }
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        this@Live2DActivity.addDisposable(d)
                    }
                })
        }
    }




    /**
     * builderInit drives the initStart, initView, initEvent and initFinish overrides below. The
     * two controllers are created first because those overrides use models and views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live2d)

        models = ModelController()
        views = ViewController()
        builderInit()
    }

    /**
     * A stored AI id still equal to "default_user" means the AI identity has not been fetched yet,
     * so the user list is loaded to fill it.
     */
    override fun initStart() {
        anim = AnimController(binding, getActivity())
        if(this@Live2DActivity.userPreferences.ai_yanxi_id == "default_user") {
            models.loadUserList()
        }
    }

    override fun initView() {
        initLive2D()
        aiWindow = AIChatWindow(this)
    }

    override fun initEvent() {
        aiWindow.setListener(this)
        bindEventBus(EventSubscriber())
        binding.btnChangeModel.setOnClickListener {
            views.switchModel()
        }

        // The AI identity is re-fetched here as well when still unset, but the chat window opens
        // only for a logged-in user. The character animation is hidden while the window is shown.
        binding.btnAiChat.setOnClickListener {
            if(this@Live2DActivity.userPreferences.ai_yanxi_id == "default_user") {
                models.loadUserList()
            }
            if (views.checkLogin()) {
                aiWindow.show()
                anim.hide()
            }
        }

        aiWindow.setOnDismissListener(object : BasePopupWindow.OnDismissListener {
            override fun onDismiss() {
                anim.show()
            }
        })

        binding.imgHead.setOnClickListener {
            if (views.checkLogin()) {
                startActivity(RecollectListActivity.createIntent(getActivity()))
            }
        }

        binding.btnHide.onClick {
            anim.toggle()
        }
        binding.btnHome.onClick {
            onBackPressed()
        }
        binding.btnMiniDialogDismiss.onClick {
            views.setMiniDialogVisible(false)
        }
        binding.tvMiniDialog.onClick {
            views.setMiniDialogVisible(false)
            if (views.checkLogin()) {
                aiWindow.show()
                anim.hide()
            }
        }
        //绑定其他事件
        aiWindow.setCallback(object : AIChatWindow.ChatListener {
            // Normal mode keeps the main bars and shows the chat-choice (Cc) layout, whose buttons
            // open the choice dialog.
            override fun onNormalModeSelected() {

                mode = 1
                anim.showCcLayout()
            }

            // Advanced mode hides the main bars before opening the choice dialog; that dialog's
            // dismiss listener shows them again.
            override fun onAdvancedModeSelected() {
                mode = 2
                binding.laBottomLeft.visibility = View.GONE
                binding.laBottomRight.visibility = View.GONE
                binding.laTopBar.visibility = View.GONE
                views.showChoiceDialog()
            }
        })

        binding.btnCcBottom.setOnClickListener {
            views.showChoiceDialog()
        }

        binding.btnCcLeft.setOnClickListener {
            views.showChoiceDialog()
        }
        binding.btnCcRight.setOnClickListener {
            views.showChoiceDialog()
        }
    }

    /**
     * The first-login sync runs last, after the views and listeners are set up, so its refreshUi
     * and mini dialog have bound views to update.
     */
    override fun initFinish() {
        models.loadFirstLogin()
    }


    /**
     * Models and backgrounds are added in matching order, so index 0 and index 1 each select a
     * paired model and background.
     */
    private fun initLive2D() {
        val modelId = this@Live2DActivity.live2dPreferences.syncState
        live2DMgr = Live2DManager(this)


        live2DMgr.addModel("live2d/yanxi1/yanxi.model.json")
        live2DMgr.addModel("live2d/yanxi2/yanxi_swimsuit.model.json")

        live2DMgr.addBackground("image/bg_img.jpg")
        live2DMgr.addBackground("image/bg2_img.jpg")


        // The intimacy state is applied before the stored model index is restored, so the first
        // shown model already reflects the synced state.
        live2DMgr.setIntimate(modelId.toString())
        live2DMgr.changeModel(this@Live2DActivity.live2dPreferences.modelIndex)

        live2DMgr.changeBackground(this@Live2DActivity.live2dPreferences.modelIndex)

        live2DMgr.logEnabled = false

        val view = live2DMgr.createView(this)
        //需要自己把视图添加到界面上。
        binding.laLive2d.addView(view)

        // Stores the time at which the Live2D scene was set up.
        this@Live2DActivity.live2dPreferences.edit().putRunTime(System.currentTimeMillis()).apply()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Animators are built again each time the window regains focus, not only once.
        if (hasFocus) {
            anim.buildAnimators()
        }
    }

    /**
     * Refreshes the head image (circle-cropped with Glide), name and score from preferences on
     * every resume. It also forwards the resume to analytics and the Live2D view. HeartbeatService
     * is started on every resume while the user is logged in.
     */
    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(javaClass.simpleName)
        MobclickAgent.onResume(this)
        live2DMgr.onResume()
        Glide.with(getActivity()).load(this@Live2DActivity.userPreferences.headImg).apply(RequestOptions.circleCropTransform()).into(binding.imgHead)
        binding.tvName.text = this@Live2DActivity.userPreferences.realName
        binding.tvScoreValue.text = this@Live2DActivity.live2dPreferences.syncScore.toString()

        if(this@Live2DActivity.userPreferences.isLogin) {
            startService(Intent(this, HeartbeatService::class.java))
        }

    }

    /**
     * Analytics and the Live2D view are paused before super.onPause.
     */
    override fun onPause() {
        MobclickAgent.onPageEnd(javaClass.simpleName)
        MobclickAgent.onPause(this)
        live2DMgr.onPause()
        super.onPause()
    }

    /**
     * The Live2D manager is destroyed before super.onDestroy, and the subscriptions collected
     * through addDisposable are disposed after it.
     */
    override fun onDestroy() {
        live2DMgr.onDestroy()
        super.onDestroy()
        dispose()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 相机拍摄回调
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    aiWindow.onCameraCaptured()
                }
            }

            // 图片选择回调
            233 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A null data intent is ignored. Otherwise the paths in the SELECTED_PHOTOS
                    // extra are logged and passed to the chat window.
                    data?.let {
                        val selectedList = it.getStringArrayListExtra("SELECTED_PHOTOS")
                        LogUtil.log(selectedList.toString())
                        aiWindow.onPhotosSelected(selectedList)
                    }
                }
            }
        }
    }

    /**
     * Registered through bindEventBus in initEvent; each method is chosen by the event type it
     * takes.
     */
    inner class EventSubscriber {
        @Subscriber
        fun onEvent(event: ScoreChangedEvent) {
            models.onScoreChanged(event.value)
        }

        @Subscriber
        fun onEvent(event: SayEventMessage) {

            // Requires event.dialog to hold at least one JSON object with a string "content"
            // field; only that first entry is shown.
            val firstLoginData = event.dialog
            val obj = firstLoginData[0].asJsonObject
            val dialog = obj["content"].asString

            views.showMiniDialog(dialog)
        }
    }

    companion object {
        /**
         * Builds a plain explicit intent for this screen, with no extras.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, Live2DActivity::class.java)
        }
    }

}
