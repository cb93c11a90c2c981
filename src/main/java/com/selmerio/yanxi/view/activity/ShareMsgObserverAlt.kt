/*
 * Observer of Any that passes subscribe, complete and error events to AuthObserver's default
 * implementations and casts every item to MsgStateVO for handleState; any other type throws
 * ClassCastException.
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.disposables.Disposable

class ShareMsgObserverAlt internal constructor() : AuthObserver<Any> {
    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    override fun onNext(t: Any) {
        handleState(t as MsgStateVO)
    }
    fun handleState(state: MsgStateVO){

    }
}
