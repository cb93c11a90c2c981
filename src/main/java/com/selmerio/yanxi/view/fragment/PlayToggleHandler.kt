/*
 * Pauses the shared MediaPlayerManager when it reports playing, and otherwise resumes it.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View
import com.selmerio.yanxi.service.MediaPlayerManager
import kotlinx.coroutines.CoroutineScope

// Click handler that switches playback between pause and play
internal class PlayToggleHandler : suspend CoroutineScope.(View?) -> Unit {
    /**
     * Uses neither the coroutine scope nor the clicked view.
     */
    override suspend fun invoke(receiver: CoroutineScope, view: View?) {
        if (MediaPlayerManager.getInstance().isPlaying) {
            MediaPlayerManager.getInstance().pause()
        } else {
            MediaPlayerManager.getInstance().resume()
        }
    }
}
