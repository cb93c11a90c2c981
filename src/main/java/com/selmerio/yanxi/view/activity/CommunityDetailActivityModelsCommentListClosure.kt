/*
 * Applies one page of comments to the activity's comment adapter and keeps its page counter in
 * step. On success the first page replaces the adapter's data and later pages are appended, then
 * the code checks whether paging has reached the end. Errors and non-200 replies share the same
 * recovery.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.entity.net.CommentListVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for one page of comments. It serves both pull-to-refresh and load-more, chosen by the
 * adapter's isFirstPage flag.
 */
class CommunityDetailActivityModelsCommentListClosure(private val models: CommunityDetailActivity.Models) : AuthObserver<CommentListVO> {
    override fun onComplete() {
        super.onComplete()

    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.activity.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)

        // The page counter is not advanced on failure, so the next load-more asks for the same
        // page again.
        if (models.activity.commentAdapter.isFirstPage) {
            models.activity.views.refreshList(false)

        } else {
            models.activity.commentAdapter.loadMoreFail()

        }
    }

    override fun onNext(value: CommentListVO) {
        when (value.code) {
            200 -> {
                if (models.activity.commentAdapter.isFirstPage) {
                    models.activity.views.refreshList(false)
                    models.activity.commentAdapter.setNewData(value.data.data)
                } else {
                    models.activity.commentAdapter.addData(value.data.data)
                    models.activity.commentAdapter.loadMoreComplete()
                }

                // Paging ends when the page just loaded reaches totalpage or comes back empty;
                // e.g. page 3 with totalpage 3 ends here, and so does page 2 returning no items.
                if (models.activity.commentAdapter.page >= value.data.totalpage || value.data.data.isEmpty()) {
                    // With fewer than 7 comments in the adapter, loadMoreEnd gets true; with 7 or
                    // more, the no-argument form is used.
                    if (models.activity.commentAdapter.data.size < 7)
                        models.activity.commentAdapter.loadMoreEnd(true)
                    else
                        models.activity.commentAdapter.loadMoreEnd()
                }
                // Incremented after every successful page, including the last, so page always
                // points one past the most recent page received.
                models.activity.commentAdapter.page += 1
            }
            else -> {
                if (models.activity.commentAdapter.isFirstPage) {
                    models.activity.views.refreshList(false)

                } else {
                    models.activity.commentAdapter.loadMoreFail()

                }
            }
        }

    }
}
