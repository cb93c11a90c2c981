/*
 * Moves playback only when the user releases the seek bar thumb, keeping the voice player and
 * EffectPlayer on the same position.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.widget.SeekBar
import com.renritec.audiolibrary.player.EffectPlayer
import com.renritec.audiolibrary.player.BasicPlayer as VoicePlayerTwoEngine

class ProgressSeekListener internal constructor(): SeekBar.OnSeekBarChangeListener{
    /**
     * Changes during a drag are ignored; seeking waits for onStopTrackingTouch.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A null seekBar throws here because of the !! operator; the same progress value then goes
        // to EffectPlayer so both players stay in step.
        VoicePlayerTwoEngine.getInstance().seekTo(seekBar!!.progress)
        EffectPlayer.getInstance().seekTo(seekBar.progress)
    }
}
