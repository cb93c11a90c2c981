/*
 * Emits shared recorded progress plus the given size: with 500 recorded and size 200 the emitter
 * receives 700, while a null record is taken as 0.
 */
package com.selmerio.yanxi.view.activity

import io.reactivex.FlowableEmitter
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * 进度累积器
 */
internal class ProgressAccumulator5(private val progressRef: AtomicReference<Long?>,private val emitter: FlowableEmitter<Long>):(Long,File)->Unit {

    override fun invoke(size: Long, file: File) {
        addProgress(size, file)
    }

    fun addProgress(size:Long,file: File){
        //在记录的进度上加上size后发出，记录的进度本身不变
        emitter.onNext((progressRef.get() ?: 0L) + size)
    }
}
