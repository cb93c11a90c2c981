/*
 * Runs on the UI thread to move PushCorverActivity's seek bar to the sampled position and show the
 * converted current and total times.
 */
package com.selmerio.yanxi.view.singsong.activity

import com.selmerio.yanxi.util.DataUtil
import java.util.concurrent.atomic.AtomicReference

class ProgressUpdateTask internal constructor(private val position: AtomicReference<Int?>, private val duration: AtomicReference<Int?>, private val timer: ProgressTimerTask) : Runnable {
    override fun run() {
        // Both holders must hold values; a null makes !! throw NullPointerException.
        PushCorverActivity.getBinding(timer.activity).seekBarPlayerJindu.progress = position.get()!!
        val curTime = DataUtil.getConvertResult(position.get()!!.toLong(), DataUtil.MS)
        val totalTime = DataUtil.getConvertResult(duration.get()!!.toLong(), DataUtil.MS)
        // The label shows the current time, a slash, then the total time, both converted by
        // DataUtil in MS mode.
        PushCorverActivity.getBinding(timer.activity).tvTime.text = "$curTime/$totalTime"
    }
}
