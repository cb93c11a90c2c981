/*
 * Handles the response to a forward sent from a ReplyInputWindow. Every response, whatever its
 * code, first posts LoginStateEvent(true, false). Code 200 resets the window's pkId to -1, shows a
 * toast and closes the window. Other codes and request errors call views.forwardError() and leave
 * the window open.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.view.window.ReplyInputWindow
import io.reactivex.disposables.Disposable
import org.simple.eventbus.EventBus

class CommunityListFragmentModelsForwardInlinedWithLambda1(private  val window: ReplyInputWindow, private val fragment: CommunityListFragment) : AuthObserver<MsgStateVO> {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        fragment.addDisposable(d)
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        fragment.views.forwardError()
    }

    override fun onNext(value: MsgStateVO) {
        EventBus.getDefault().post(LoginStateEvent(true, false))

        when (value.code) {
            200 -> {
                window.pkId = -1L
                fragment.toast("转发成功")
                window.dismiss()
            }
            else -> fragment.views.forwardError()
        }
    }
}
