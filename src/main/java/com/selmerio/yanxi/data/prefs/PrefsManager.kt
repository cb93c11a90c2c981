/*
 * Keeps the last publish time in the private "prefs" preferences file and compares it with the
 * system clock to throttle publishing. The time is written through the Editor that edit() returns,
 * and canSend() reads it back.
 */
package com.selmerio.yanxi.data.prefs

import android.content.Context
import android.content.SharedPreferences
import com.selmerio.yanxi.model.shared.PreferencesWrapper

/**
 * Remembers when the user last published to the friend circle, so publishing can be throttled.
 */
class PrefsManager(preferences: SharedPreferences) : PreferencesWrapper(preferences) {

    companion object {
        /**
         * Five minutes in milliseconds: 5 * 60 * 1000 = 300000.
         */
        const val NEXT_TIME_DURATION = 5 * 60 * 1000L
        private const val LAST_PUBLISH_TIME = "last_publish_time"

        fun getInstance(context: Context) = PrefsManager(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
    }

    fun getLastSendTime() = getLong(LAST_PUBLISH_TIME, 0L)

    /**
     * If the last send was at 1,000,000 ms, sending is allowed again from 1,300,000 ms on. When
     * getLong gives its 0L default, any current clock passes.
     */
    fun canSend() = System.currentTimeMillis() - getLastSendTime() >= NEXT_TIME_DURATION

    override fun edit() = Editor(mPreferences.edit())

    class Editor(editor: SharedPreferences.Editor) : EditorWrapper(editor) {
        fun putLastPublishTime(time: Long) = apply { putLong(LAST_PUBLISH_TIME, time) }
    }
}
