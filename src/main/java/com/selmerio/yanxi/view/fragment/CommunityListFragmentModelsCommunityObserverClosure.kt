/*
 * Feeds each community essay response into the fragment's adapter, both for the first page and for
 * load-more. The fragment's page counter is shared state: page equal to pageBegin means a
 * first-page request. Subscriptions are handed to the fragment so it can dispose of them. Non-200
 * codes go through onError, which also handles transport errors.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class CommunityListFragmentModelsCommunityObserverClosure (private val fragment : CommunityListFragment) : AuthObserver<CommunityListVO> {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)

        fragment.run {

            // The empty view is set on every failure, so an empty list then shows the
            // network-error layout whatever the page.
            adapter.emptyView = ERROR_NETWORK.root

            // A first-page failure only ends the refresh state; a later page marks load-more as
            // failed instead.
            if (page == pageBegin)
                views.refreshList(false)
            else adapter.loadMoreFail()
        }
    }

    override fun onNext(value: CommunityListVO) {
        when (value.code) {
            200 -> {
                when {
                    value.data != null -> {
                        if (value.data.essay != null) {
                            // The first page replaces the list, later pages are appended
                            if (fragment.page == fragment.pageBegin) {
                                fragment.views.refreshList(false)
                                fragment.adapter.setNewData(value.data.essay)
                            } else {
                                fragment.adapter.loadMoreComplete()
                                fragment.adapter.addData(value.data.essay)
                            }

                            when {
                                // Page advances only while pages remain and this one had essays;
                                // for example, page 2 of totalpage 5 with 10 essays becomes 3.
                                // Otherwise the list ends, with loadMoreEnd(true) chosen when
                                // fewer than 3 items are loaded.
                                fragment.page < value.data.totalpage && !value.data.essay.isEmpty() -> fragment.page++
                                fragment.adapter.data.size < 3 -> fragment.adapter.loadMoreEnd(true)
                                else -> fragment.adapter.loadMoreEnd()
                            }
                        } else {
                            // A missing essay list clears the list only on the first page;
                            // loadMoreEnd still runs on any page.
                            if (fragment.page == fragment.pageBegin) {
                                fragment.views.refreshList(false)
                                fragment.adapter.setNewData(null)
                            }
                            fragment.adapter.loadMoreEnd()
                        }
                    }
                    else -> fragment.run {
                        if (page == pageBegin) {
                            views.refreshList(false)
                            adapter.setNewData(null)
                        }
                        adapter.loadMoreEnd()
                    }
                }
            }
            else -> onError(Throwable())
        }
    }

}
