/*
 * Applies one page of forwards, taken from value.data.transfer, to the activity's forward adapter
 * and advances its page counter. The first page replaces the adapter's data and ends the refresh;
 * later pages are appended. Errors and non-200 codes share one path that either stops the refresh
 * or marks load-more as failed.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.entity.net.CommunityForwardListVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for one page of forwards. It serves both refresh and load-more, chosen by the adapter's
 * isFirstPage flag.
 */
class CommunityDetailActivityModelsForwardListClosure(private val models: CommunityDetailActivity.Models) : AuthObserver<CommunityForwardListVO> {
    override fun onComplete() {
        super.onComplete()

    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.activity.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)

        // No page increment happens here, so a retried load-more requests the same page.
        if (models.activity.forwardAdapter.isFirstPage) {
            models.activity.views.refreshList(false)

        } else {
            models.activity.forwardAdapter.loadMoreFail()

        }
    }

    override fun onNext(value: CommunityForwardListVO) {
        when (value.code) {
            200 -> {
                if (models.activity.forwardAdapter.isFirstPage) {
                    models.activity.views.refreshList(false)
                    models.activity.forwardAdapter.setNewData(value.data.transfer)
                } else {
                    models.activity.forwardAdapter.addData(value.data.transfer)
                    models.activity.forwardAdapter.loadMoreComplete()
                }

                // Reaching totalpage or getting an empty transfer list stops paging; because the
                // test is >=, with totalpage 2 the second page ends paging whatever it holds.
                if (models.activity.forwardAdapter.page >= value.data.totalpage || value.data.transfer.isEmpty()) {
                    // The threshold here is 8 rows, while the comment list uses 7: fewer than 8
                    // forwards pass true to loadMoreEnd.
                    if (models.activity.forwardAdapter.data.size < 8)
                        models.activity.forwardAdapter.loadMoreEnd(true)
                    else
                        models.activity.forwardAdapter.loadMoreEnd()
                }
                // Runs after the end check, so the comparison above uses the number of the page
                // just received.
                models.activity.forwardAdapter.page += 1
            }
            else -> {
                if (models.activity.forwardAdapter.isFirstPage) {
                    models.activity.views.refreshList(false)

                } else {
                    models.activity.forwardAdapter.loadMoreFail()

                }
            }
        }

    }
}
