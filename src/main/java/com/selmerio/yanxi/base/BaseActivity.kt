/*
 * Base screen for the app: it keeps the subscriber set that the EventBusHost defaults work on,
 * gathers Rx subscriptions for disposal, reports resume and pause to the Umeng analytics agent,
 * and offers toast and loading-dialog helpers. onDestroy ties these together by clearing event-bus
 * subscribers before disposing every collected subscription.
 */
package com.selmerio.yanxi.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import com.selmerio.yanxi.view.dialog.LoadingDialog
import com.selmerio.yanxi.widget.toast.ToastUtils
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

@SuppressLint("Registered")
open class BaseActivity : RxAppCompatActivity(), EventBusHost {

    /**
     * Backing set returned by getEventBusList, so the inherited bind, unbind and clear calls act
     * on this set.
     */
    private val subscribers = mutableSetOf<Any>()

    /**
     * Created only on the first addDisposable, so a screen that never adds one allocates nothing
     * and dispose does nothing.
     */
    private var disposables: CompositeDisposable? = null

    override fun bindEventBus(vararg subscriber: Any) {
        super.bindEventBus(*subscriber)
    }

    override fun clearEventBus() {
        super.clearEventBus()
    }

    override fun unbindEventBus(subscriber: Any) {
        super.unbindEventBus(subscriber)
    }

    override fun getEventBusList(): Set<Any>? {
        return subscribers
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the agent's automatic per-activity duration tracking for the analytics calls
        // made in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false)
    }

    open fun addDisposable(disposable: Disposable) {
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    fun dispose() {
        if (disposables != null) {
            // The composite stays disposed after this, so under RxJava's rules any later
            // addDisposable disposes the new subscription at once.
            disposables!!.dispose()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        clearEventBus()
        dispose()
    }

    public override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    public override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        // Deliberately does not call super: no instance state is saved.
    }

    fun toast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        ToastUtils.makeToast(this, message, duration)
    }

    fun longToast(message: String) {
        toast(message, Toast.LENGTH_LONG)
    }

    /**
     * Built on the first read of loadingDialog, never at creation, so screens that don't show it
     * pay nothing.
     */
    private val loadingDialogDelegate by lazy { LoadingDialog(this) }

    /**
     * Field form of this for Java callers and for anonymous listeners, where a bare this would
     * mean the listener.
     */
    @JvmField val activity = this

    fun getActivity() = this


    val loadingDialog get() = loadingDialogDelegate

    // The older screens' setup hooks, empty unless a screen overrides them. They run only when a
    // screen's onCreate calls initialize() (toolbar, views, events, data) or initViews() /
    // initPresenter() (intent, views, list, listeners, first load).
    open fun initView() {}
    open fun initEvent() {}
    protected open fun initToolbar() {}
    protected open fun initData() {}
    protected open fun getIntentData() {}
    protected open fun initIntentData() {}
    protected open fun initRecycler() {}
    protected open fun initListeners() {}
    protected open fun initListener() {}
    protected open fun loadData() {}
    /**
     * Each pair of similar hooks (intent data, listeners) runs both, so a screen may override
     * either name.
     */
    protected open fun initViews() { getIntentData(); initIntentData(); initView(); initRecycler(); initListeners(); initListener(); loadData() }
    protected fun initialize() { initToolbar(); initViews(); initEvent(); initData() }
    protected fun initPresenter() = initViews()

    fun getActivityContext(): Context = this

    /**
     * Under RxLifecycle rules the stream ends at the lifecycle event matching the one it was
     * subscribed in, e.g. subscribed in onResume, ended in onPause.
     */
    fun <T> bindLifecycle(): LifecycleTransformer<T> = bindToLifecycle()
}
