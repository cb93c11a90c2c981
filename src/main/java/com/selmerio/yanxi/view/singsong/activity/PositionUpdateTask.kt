/*
 * Applies one position sample on the UI thread to the recorder screen's progress bar and time
 * text.
 */
package com.selmerio.yanxi.view.singsong.activity

class PositionUpdateTask internal constructor(private val position: Int, private val text: String?, private val timer: PositionTimerTask) : Runnable {
    override fun run() {
        // The activity is reached through the timer task that produced this sample.
        RecorderSingActivity.getBinding(timer.activity).progressBarPlayer.progress = position
        RecorderSingActivity.getBinding(timer.activity).tvPlayerRecorderTime.text = text
    }
}
