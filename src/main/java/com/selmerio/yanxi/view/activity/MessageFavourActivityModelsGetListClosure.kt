/*
 * Handles the response to one favour-list request. The first page (page equal to pageBegin) stops
 * the refresh and replaces the adapter's data, and later pages are appended. Subscriptions go to
 * the activity for disposal, and page advances only on success.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.FavourPerson
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

/**
 * Puts one page of the favour list into the adapter and advances the page counter.
 */
class MessageFavourActivityModelsGetListClosure(private val models: MessageFavourActivity.Models): AuthObserver<FavourPerson> {
  private val activity: MessageFavourActivity
    get() = models.activity

  override fun onComplete() {
    super.onComplete()
  }

  override fun onSubscribe(d: Disposable) {
    super.onSubscribe(d)
    activity.addDisposable(d)
  }

  /**
   * Leaves page unchanged, so a retry asks for the same page.
   */
  override fun onError(e: Throwable) {
    super.onError(e)
    activity.adapter.emptyView =activity.ERROR_NETWORK.root
    if (activity.page == activity.pageBegin){
      activity.views.refreshList(false)
    }else{
      activity.adapter.loadMoreFail()
    }
  }

  override fun onNext(value: FavourPerson) {
    // A non-200 code or null data stops the refresh or fails load-more, and page stays put.
    if (value.code ==200&&value.data!=null){
      if (activity.page == activity.pageBegin){
        activity.views.refreshList(false)
        activity.adapter.setNewData(value.data.users)
      }else{
        activity.adapter.loadMoreComplete()
        activity.adapter.addData(value.data.users)
      }
      // Paging ends at totalpage or on an empty page; e.g. 3 items in total gives
      // loadMoreEnd(true), while 12 gives loadMoreEnd().
      if (activity.page >= value.data.totalpage||value.data.users.isEmpty()){
        if (activity.adapter.data.size<5){
          activity.adapter.loadMoreEnd(true)
        }else{
          activity.adapter.loadMoreEnd()
        }
      }
      // Incremented after every successful page, so page always names the next page to request.
      activity.page += 1
    }else{
      if (activity.page == activity.pageBegin){
        activity.views.refreshList(false)
      }else{
        activity.adapter.loadMoreFail()
      }
    }
  }
}
