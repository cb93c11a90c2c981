/*
 * Samples the player's current position and total length on a Timer thread, then hands them to
 * ProgressUpdateTask, which runs on PushCorverActivity's UI thread.
 */
package com.selmerio.yanxi.view.singsong.activity

import com.renritec.audiolibrary.player.BasicPlayer as VoicePlayerTwoEngine
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicReference

class ProgressTimerTask(internal val activity: PushCorverActivity) : TimerTask() {
    override fun run() {
        // Both values are read here on the timer thread and wrapped in AtomicReference holders
        // that the UI runnable reads later.
        val position = AtomicReference<Int?>(VoicePlayerTwoEngine.getInstance().currentPosition)
        val duration = AtomicReference<Int?>(VoicePlayerTwoEngine.getInstance().duraction)
        activity.runOnUiThread(
            ProgressUpdateTask(
                position,
                duration,
                this
            )
        )
    }
}
