package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.UserListVO
import com.selmerio.yanxi.net.AuthObserver

import io.reactivex.disposables.Disposable

/**
 * Fills the followed-users list from a page of results.
 */
class UserAttentionActivityModelsGetDateListClosure(private val models: UserAttentionActivity.Models): AuthObserver<UserListVO>{

    override fun onComplete() {
        super.onComplete()
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Registered with the activity so the request can be disposed along with it.
        models.activity.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        models.activity.adapter.emptyView = models.activity.ERROR_NETWORK.root
        models.activity.binding.laRefresh.isEnabled = true
        models.activity.binding.laRefresh.isRefreshing = false
        // The load-more footer is marked failed only while paging.
        if (models.activity.isLoadMore){
            models.activity.adapter.loadMoreFail()
        }
    }

    override fun onNext(t: UserListVO) {
        // Any page, empty or not, finishes the refresh and the load-more state.
        models.activity.binding.laRefresh.isEnabled = true
        models.activity.binding.laRefresh.isRefreshing = false
        if (models.activity.isLoadMore){
            models.activity.adapter.loadMoreComplete()
        }else{
            // A refresh, not a load-more, clears the old rows first so the new page replaces
            // them instead of being appended.
            models.activity.adapter.setNewData(null)
        }
        for (it in t.list){
            models.activity.adapter.addData(it)
        }
        // Every page ends paging, so no further load-more request follows.
        models.activity.adapter.loadMoreEnd()
    }
}
