/*
 * Reports the outcome of a forward request made from the comment dialog. Every delivered result
 * posts a LoginStateEvent. Code 200 clears the dialog target, shows a success toast and closes the
 * dialog. Any other code, or a stream error, shows the fragment's forward error.
 */
package com.selmerio.yanxi.view.fragment

import com.selmerio.yanxi.entity.transfer.LoginStateEvent
import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import com.selmerio.yanxi.view.aichat.CommentInputDialog
import io.reactivex.disposables.Disposable
import org.simple.eventbus.EventBus

class ForwardObserver(private val dialog: CommentInputDialog,
                      private val models: SearchPagerItemFragment.SearchActions) : AuthObserver<MsgStateVO> {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // The fragment keeps this subscription so it can be disposed with the fragment's others.
        models.fragment.addDisposable(d)
    }

    override fun onNext(value: MsgStateVO) {
        EventBus.getDefault().post(LoginStateEvent(true, false))
        if (value.code == 200) {
            dialog.targetId = -1
            models.fragment.showToast("转发成功")
            dialog.dismiss()
        } else {
            models.fragment.ForwardErrorHelper().showForwardError()
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        models.fragment.ForwardErrorHelper().showForwardError()
    }
}
