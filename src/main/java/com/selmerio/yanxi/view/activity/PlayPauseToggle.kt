/*
 * Click action that toggles the shared media player: it pauses while playing and otherwise plays.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.service.MediaPlayerManager
import kotlinx.coroutines.CoroutineScope

internal class PlayPauseToggle : suspend (CoroutineScope, View?) -> Unit {
        override suspend fun invoke(scope: CoroutineScope, view: View?) {
            val instance = MediaPlayerManager.getInstance()
            if (instance.isPlaying) {
                MediaPlayerManager.getInstance().pause()
            } else {
                // Resumes by asking the player to play the entry at its current index, not through
                // a separate resume call.
                MediaPlayerManager.getInstance().play(instance.currentIndex)
            }
        }
    }
