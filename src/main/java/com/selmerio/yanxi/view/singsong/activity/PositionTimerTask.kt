/*
 * Runs on a Timer thread, reads the shared player's current position, converts it with DataUtil,
 * and posts both values to RecorderSingActivity's UI thread.
 */
package com.selmerio.yanxi.view.singsong.activity

import com.renritec.audiolibrary.player.BasicPlayer as VoicePlayerTwoEngine
import com.selmerio.yanxi.util.DataUtil
import java.util.TimerTask

class PositionTimerTask(internal val activity: RecorderSingActivity) : TimerTask() {
    override fun run() {
        val position = VoicePlayerTwoEngine.getInstance().currentPosition
        val curTime = DataUtil.getConvertResult(position.toLong(), DataUtil.MS)
        // Views may only be changed on the UI thread, so the update is handed off rather than
        // applied here.
        activity.runOnUiThread(PositionUpdateTask(position,curTime,this))
    }
}
