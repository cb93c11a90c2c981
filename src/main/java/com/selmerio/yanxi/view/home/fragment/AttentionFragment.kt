/*
 * Loads page 1 of the followed-community feed and, from the reply, decides which child fragment
 * fills the fra_attention_fl container: a recommendation page when the reply carries recommended
 * users, otherwise the follow feed list. The same loadFeed path runs on first finish, on a host
 * refresh and on a visible login-state event. Event-bus messages can also swap the container's
 * content directly, without a network call. Before swapping, a load first checks whether the
 * wanted fragment is already the first child, and refreshes it in place if so.
 */
package com.selmerio.yanxi.view.home.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.BaseFragment
import com.selmerio.yanxi.base.ViewLifecycle
import com.selmerio.yanxi.databinding.AttentionFragmentBinding
import com.selmerio.yanxi.entity.transfer.LoadEssayFailEvent
import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.net.ApiService
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.net.RetrofitHolder
import com.selmerio.yanxi.view.activity.MainActivity
import com.selmerio.yanxi.view.community.fragment.CommunityListFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.simple.eventbus.Subscriber

class AttentionFragment : BaseFragment(), ViewLifecycle, MainActivity.Refreshable {

  lateinit var binding: AttentionFragmentBinding

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // attachToParent is false; the returned root is attached by the fragment system, not here.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_attention, container, false)
    builderInit()
    return binding.root
  }


  override fun initStart() {
  }

  override fun initView() {

  }

  override fun initEvent() {
    // The BusSubscriber instance is what gets registered, so its @Subscriber methods receive the
    // bus events while bound.
    bindEventBus(BusSubscriber())
  }

  override fun initFinish() {
    // The first feed load happens here; later ones come from refresh() or login events.
    loadFeed()
  }

  override fun refresh() {
    loadFeed()
  }

  private fun loadFeed() {
    // subscribeOn io runs the request off the main thread, while observeOn main makes onNext run
    // where fragment transactions are allowed; bindToLifecycle ties the stream to this fragment's
    // lifecycle.
    RetrofitHolder.getApiRetrofit().create(ApiService.PostApi::class
            .java).getFollowCommunity(1)
            .compose(bindToLifecycle())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AuthObserver<CommunityListVO> {

              override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
                // The disposable is also handed to addDisposable so it can be cleared with the
                // fragment.
                addDisposable(d)
              }

              override fun onNext(value: CommunityListVO) {
                // Any code other than 200 is dropped with no UI change and no error call.
                if (value.code == 200) {
                  if (value.data != null) {
                    // Only index 0 is inspected, since the container holds one child at a time.
                    val fragments = childFragmentManager.fragments
                    // Example: recuser with 3 entries leads to the recommendation page; null or
                    // empty leads to the follow list.
                    if (value.data.recuser != null && value.data.recuser.size > 0) {
                      if (fragments != null && fragments.isNotEmpty() && fragments[0] is RecommendAttentionFragment) {
                        (fragments[0] as RecommendAttentionFragment).refreshData()
                      } else {
                        // commitAllowingStateLoss avoids a throw if state is already saved, at the
                        // cost of the swap possibly not surviving a restore.
                        childFragmentManager.beginTransaction().replace(R.id.fra_attention_fl, RecommendAttentionFragment.newInstance())
                                .commitAllowingStateLoss()
                      }
                    } else {
                      if (fragments != null && fragments.isNotEmpty() && fragments[0] is CommunityListFragment) {
                        (fragments[0] as CommunityListFragment).reloadList()
                      } else {
                        childFragmentManager.beginTransaction().replace(R.id.fra_attention_fl, CommunityListFragment.newInstance(CommunityListFragment.FeedType.FOLLOW.ordinal))
                                .commitAllowingStateLoss()
                      }
                    }
                  } else {
                    // A 200 reply without data is routed into the observer's own error path.
                    onError(Throwable())
                  }
                }
              }
            })
  }

  companion object {
    fun newInstance(): AttentionFragment {
      val args = Bundle()
      val fra = AttentionFragment()
      fra.arguments = args
      return fra
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }


  inner class BusSubscriber {

    @Subscriber
    fun onEvent(event: LoginStateEvent) {
      // Reload only when the event reports visible; the two checks are independent, so both can
      // act on one event.
      if (event.isVisible())
        loadFeed()

      if (!event.isEnabled()) {
        childFragmentManager.beginTransaction().replace(R.id.fra_attention_fl, RecommendAttentionFragment.newInstance())
                .commitAllowingStateLoss()
      }
    }


    @Subscriber
    fun onEvent(event: LoadEssayFailEvent) {
      // Type 0 selects the recommendation page; any other type selects the follow feed list.
      if (event.type == 0) {
        childFragmentManager.beginTransaction().replace(R.id.fra_attention_fl, RecommendAttentionFragment.newInstance())
                .commitAllowingStateLoss()
      } else {
        childFragmentManager.beginTransaction().replace(R.id.fra_attention_fl, CommunityListFragment.newInstance(CommunityListFragment.FeedType.FOLLOW.ordinal))
                .commitAllowingStateLoss()
      }
    }

  }
}
