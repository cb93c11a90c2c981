package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.entity.net.MsgStateVO
import com.selmerio.yanxi.net.AuthObserver
import io.reactivex.a.b_2

class ShareMsgObserver internal constructor() : AuthObserver {
    override fun onSubscribe(d: b_2) {
        super.onSubscribe(d)
    }

    override fun onComplete() {
        super.onComplete()
    }

    override fun onError(e: Throwable) {
        super.onError(e)
    }

    /**
     * Every item is cast to MsgStateVO, so any other type throws ClassCastException here.
     */
    override fun onNext(t: Any) {
        handleState(t as MsgStateVO)
    }
    fun handleState(state: MsgStateVO){

    }
}
