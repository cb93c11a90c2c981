/*
 * Lets subclassed models hand their RxJava Disposable handles to whichever owner registers as
 * listener.
 */
package com.selmerio.yanxi.model

import io.reactivex.disposables.Disposable

open class BaseModel {

    /**
     * Stays null until a listener is set, so callers must null-check it before forwarding.
     */
    var listener: DisposableListener? = null

    fun setDisposableListener(listener: DisposableListener) {
        this.listener = listener
    }

    interface DisposableListener {
        fun addDisposable(d: Disposable)
    }
}
