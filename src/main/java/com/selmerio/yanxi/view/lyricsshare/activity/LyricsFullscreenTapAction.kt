package com.selmerio.yanxi.view.lyricsshare.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

/** Click handler of the fullscreen lyrics screen; it has no effect. */
internal class LyricsFullscreenTapAction : suspend (CoroutineScope, View?) -> Unit {
    /**
     * The body is empty, so a tap on the fullscreen lyrics screen does nothing; the view may be
     * null.
     */
    override suspend fun invoke(receiver: CoroutineScope, view: View?) {
    }
}
