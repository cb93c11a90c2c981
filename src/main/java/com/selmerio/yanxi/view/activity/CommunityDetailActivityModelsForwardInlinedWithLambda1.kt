/*
 * Handles the reply to forwarding the essay from a ReplyInputWindow. A 200 code clears the
 * window's pkId, adds one to forward_count, reloads the forward list, shows a toast and closes the
 * window. Errors and other codes call views.forwardError() and leave the window open.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.view.community.activity.CommunityDetailActivity
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.view.window.ReplyInputWindow
import io.reactivex.disposables.Disposable

class CommunityDetailActivityModelsForwardInlinedWithLambda1(private val window: ReplyInputWindow, private val models: CommunityDetailActivity.Models) : AuthObserver<MsgStateVO> {
    override fun onComplete() {
        super.onComplete()

    }

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        models.activity.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        models.activity.views.forwardError()
    }

    override fun onNext(value: MsgStateVO) {
        when (value.code) {
            200 -> {
                // Setting pkId to -1L clears the target the window held for this forward before
                // the window is dismissed.
                window.pkId = -1L
                models.activity.data?.apply {
                    forward_count += 1
                    models.activity.views.showItem(this)
                }
                // The forward adapter's paging is reset before forwardList(), so the list is
                // fetched again and includes the new forward.
                models.activity.forwardAdapter.resetPage()
                models.forwardList()

                models.activity.toast("转发成功")
                window.dismiss()
            }
            else -> {
                models.activity.views.forwardError()
            }
        }

    }
}
