/*
 * Stores total in the shared reference and emits it, so accumulators reading that same reference
 * afterwards add to it: after setting 800, size 200 emits 1000.
 */
package com.selmerio.yanxi.view.activity

import io.reactivex.FlowableEmitter
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * 进度设置器，直接将记录的进度设置为total并发出
 */
internal class ProgressSetter(private val progressRef: AtomicReference<Long?>,private val emitter: FlowableEmitter<Long>):(Long,File)->Unit {

    override fun invoke(total: Long, file: File) {
        setProgress(total, file)
    }

    fun setProgress(total:Long,file: File){
        //progressRef现在是下载的进度
        progressRef.set(total)
        emitter.onNext(progressRef.get()!!)
    }
}
