/*
 * Observes a user-list request and applies the result to the owning activity's list and
 * swipe-refresh control. Each page either replaces the rows on a refresh or is appended on
 * load-more, and errors show a network error view.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class UserFansActivityModelsGetDateListClosure(private val models: UserFansActivity.Models) : AuthObserver<UserListVO> {

    // The activity that owns the Models instance
    private val activity: UserFansActivity
        get() = models.activity

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        activity.addDisposable(d)
    }

    override fun onNext(t: UserListVO) {
        // Any page, empty or not, finishes the refresh and the load-more state.
        activity.binding.laRefresh.isEnabled = true
        activity.binding.laRefresh.isRefreshing = false
        if (activity.isLoadMore) {
            activity.adapter.loadMoreComplete()
        } else {
            // On a refresh, the old rows are cleared first, so the list ends up holding only this
            // page.
            activity.adapter.setNewData(null)
        }
        t.list.forEach {
            activity.adapter.addData(it)
        }
        // Load-more is marked as ended after every page.
        activity.adapter.loadMoreEnd()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        // The load-more state is marked as failed only when a load-more was in progress.
        activity.adapter.emptyView = activity.ERROR_NETWORK.root
        activity.binding.laRefresh.isEnabled = true
        activity.binding.laRefresh.isRefreshing = false
        if (activity.isLoadMore) {
            activity.adapter.loadMoreFail()
        }
    }

    override fun onComplete() {
        super.onComplete()
    }
}
