/*
 * Callback that moves the shared media player to the next track, whether it is invoked as a
 * function or through next().
 */
package com.selmerio.yanxi.view.activity

import com.selmerio.yanxi.service.MediaPlayerManager

internal object NextTrackOne : () -> Unit {
        override fun invoke() {
            next()
        }

        /**
         * 播放下一个的按钮的回调
         */
        fun next() {
            MediaPlayerManager.getInstance().next()
        }
    }
