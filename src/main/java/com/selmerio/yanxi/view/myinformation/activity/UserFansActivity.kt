/*
 * Shows the fans of the user whose id arrives in the launch intent, loaded over Retrofit into a
 * quick adapter with pull-to-refresh and load-more. initStart reads the id and builds the adapter;
 * initView and initEvent then wire the list and listeners. onResume starts a load, and FansModel's
 * observer writes results back into the adapter and refresh layout on the main thread. A shared
 * loadingMore flag tells that observer whether to replace or append the list. Empty and
 * network-error views are built lazily and swapped in as the adapter's empty view.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.selmerio.base.view.statusbar.StatusBarHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseActivity
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.databinding.ActivityUserFansBinding
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import com.selmerio.yanxi.entity.net.UserDataVO
import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.UserHomeActivity
import com.selmerio.yanxi.view.myinformation.adapter.UserPageItemAdapter
import com.umeng.analytics.MobclickAgent
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.imageResource

class UserFansActivity : BaseActivity(), ViewLifecycle {
  lateinit var binding: ActivityUserFansBinding
  private lateinit var adapter: UserPageItemAdapter
  /**
   * Stays 0 when the intent carries no uid extra, and that 0 is then sent as the requested id.
   */
  private var uid: Long = 0

  private lateinit var models: FansModel
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = DataBindingUtil.setContentView<ActivityUserFansBinding>(this, R.layout.activity_user_fans)
    models = FansModel()
    builderInit()
  }

  override fun initStart() {
    // Must run before initView and initEvent, which both use uid and adapter.
    uid = intent.getLongExtra(uidKey, 0)
    adapter = UserPageItemAdapter()
  }

  override fun initView() {
    StatusBarHelper.with(this)
        .init()
    StatusBarHelper.setTitleBar(activity, binding.laTitleBar)
    // The layout's default title is kept only for the logged-in user's own list; any other id gets
    // the third-person title.
    if (uid != userPreferences.uid) {
      binding.laTitleBar.binding.tvTitle.text = "Ta的粉丝"
    }
    binding.lvDataList.layoutManager = LinearLayoutManager(activity)
    binding.lvDataList.adapter = adapter
    adapter.setEmptyView(NO_DATA.root)
  }

  override fun initEvent() {
    binding.laTitleBar.binding.laBack.onClick {
      onBackPressed()
    }
    adapter.setOnItemChildClickListener { _, view, position ->
      when (view.id) {
        R.id.la_search_user -> {
          // The item is cast to UserDataVO and its pk opens that user's home page; a null item
          // would throw here.
          startActivity(UserHomeActivity.createIntent(activity, (adapter.getItem(position)!! as UserDataVO).pk))
        }
      }
    }

    binding.laRefresh.setOnRefreshListener {
      // Cleared so the result replaces the list instead of being appended to it.
      loadingMore = false
      models.loadFans()
    }
    binding.laRefresh.setColorSchemeResources(R.color.bg_color_01)
    adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
      loadingMore = true
      models.loadFans()
    }, binding.lvDataList)
  }

  override fun initFinish() {

  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so coming back from a fan's home page reloads the list.
    models.loadFans()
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
    // Releases the subscriptions that loadFans registers through addDisposable.
    dispose()
  }

  /**
   * Set by the refresh and load-more listeners just before each load and read by the observer when
   * the result arrives.
   */
  private var loadingMore = false
  val NO_DATA: LayoutEmptyViewBinding by lazy {
    val data = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
    data.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
    data.tvToast.text = "啥都还没有呀~"
    data.btnOk.visibility = View.GONE
    return@lazy data
  }
  val ERROR_NETWORK: LayoutEmptyViewBinding by lazy {
    val data = DataBindingUtil.inflate<LayoutEmptyViewBinding>(activity.layoutInflater, R.layout.layout_empty_view, null, false)
    data.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
    data.tvToast.text = "糟糕！没网络！"
    data.btnOk.text = "重试"
    // Retry restores the no-data view first, so an empty but successful retry doesn't leave the
    // error view showing.
    data.btnOk.onClick {
      adapter.setEmptyView(NO_DATA.root)
      models.loadFans()
    }
    return@lazy data
  }

  inner class FansModel {
    fun loadFans() {
      // Pull-to-refresh stays disabled while a request is in flight; onNext and onError re-enable it.
      binding.laRefresh.isEnabled = false
      val service = RetrofitHolder.getApiRetrofit().create(ApiService.SongListApi::class.java)
      // Network work runs on the io scheduler and callbacks on the main thread because they touch
      // views; bindToLifecycle ties the request to this activity.
      service.getUserRelation(1, uid)
          .compose(bindToLifecycle())
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(object : AuthObserver<UserListVO> {
            override fun onError(e: Throwable) {
              super.onError(e)
              adapter.setEmptyView(ERROR_NETWORK.root)
              binding.laRefresh.isEnabled = true
              binding.laRefresh.isRefreshing = false
              if (loadingMore) {
                adapter.loadMoreFail()
              }
            }

            override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
              super.onSubscribe(d)
              addDisposable(d)
            }

            override fun onNext(t: UserListVO) {
              binding.laRefresh.isEnabled = true
              binding.laRefresh.isRefreshing = false
              if (loadingMore) {
                adapter.loadMoreComplete()
              } else {
                // On refresh or first load, clears the old items so the ones added below replace
                // them.
                adapter.setNewData(null)
              }
              t.list.forEach {
                adapter.addData(it)

              }
              // Load-more is always ended after any result, so it fires once per
              // loaded list at most.
              adapter.loadMoreEnd()


            }
          })

    }

  }

  companion object {
    /**
     * Same key that createIntent writes and initStart reads.
     */
    private var uidKey = "uid"

    fun createIntent(context: Context, uid: Long): Intent {
      return Intent(context, UserFansActivity::class.java).also { intent ->
        intent.putExtra(uidKey, uid)
      }
    }
  }
}
