/*
 * Handles the server reply to posting a comment on the essay shown by CommunityDetailActivity. The
 * subscription is registered with the activity. A 200 code adds one to the local remark count,
 * redraws the item and reloads the comment list.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class CommunityDetailActivityModelsCommentClosure(private val models: CommunityDetailActivity.Models) : AuthObserver<MsgStateVO> {
    override fun onComplete() {
        super.onComplete()

    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Hands the Disposable to the activity's addDisposable, as each observer in this package
        // does.
        models.activity.addDisposable(d)
    }

    override fun onNext(value: MsgStateVO) {
        when (value.code) {
            200 -> {
                // If the detail has not loaded yet, data is null and the count and redraw are
                // skipped; the list reload below still runs.
                models.activity.data?.apply {
                    remark_count += 1
                    models.activity.views.showItem(this)
                }
                models.activity.commentAdapter.resetPage()
                models.commentList()
            }
            else -> {
                // Any non-200 code shows the server's message; msg!! assumes the server sends one
                // with every failure code.
                models.activity.toast(value.msg!!)
            }
        }

    }
}
