/*
 * Keeps the Live2D model index, sync counters, tap cache and run times in one private
 * SharedPreferences file, reached through a single lazily built instance. Each property is
 * delegated to a Preference made from a key constant and a default. Grouped writes go through the
 * nested Editor, whose put methods chain and share one pending edit. None of those writes reach
 * the file until apply or commit, inherited from the wrapper, is called on the chain.
 */
package com.selmerio.yanxi.model.shared

import android.content.Context
import android.content.SharedPreferences
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.global.SharedConstant.Live2D.APP_LIVE2D_TIME
import com.selmerio.yanxi.global.SharedConstant.Live2D.FILE_NAME
import com.selmerio.yanxi.global.SharedConstant.Live2D.LAST_ONLINE_TIME
import com.selmerio.yanxi.global.SharedConstant.Live2D.LIVE2D_MODEL_INDEX
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_CACHE_VALUE
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_DELTA_VALUE
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_DOWNLIMIT
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_SCORE
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_SHOW_VALUE
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_START_ACTIVITRY
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_STATE
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_TAP_COUNT
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_UPLIMIT
import com.selmerio.yanxi.global.SharedConstant.Live2D.SYNC_VALUE

class Live2dPreferences(private val preferences: SharedPreferences) : PreferencesWrapper(preferences) {
    companion object {
        /**
         * Built on first access from the application context, so every caller shares this object
         * and the file behind it.
         */
        val instance by lazy {
            Live2dPreferences(app.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
        }
    }

    var modelIndex: Int by Preference(LIVE2D_MODEL_INDEX, 0)

    var syncState:Int by Preference(SYNC_STATE, 1)

    var syncValue:Int by Preference(SYNC_VALUE,0)

    var syncShowValue:Int by Preference(SYNC_SHOW_VALUE,0)

    var syncDeltaValue:Int by Preference(SYNC_DELTA_VALUE, 1)

    /**
     * Declared default 100, paired with syncDownLimit's -100; putLimit writes both keys in one
     * edit.
     */
    var syncUplimit:Int by Preference(SYNC_UPLIMIT,100)

    var syncDownLimit:Int by Preference(SYNC_DOWNLIMIT, -100)

    var syncScore:Int by Preference(SYNC_SCORE, 0)

    var syncTapCount by Preference(SYNC_TAP_COUNT, 0)

    var syncCacheValue by Preference(SYNC_CACHE_VALUE, 0)

    /**
     * Declared default -1L; putRunTime writes the same key.
     */
    var live2dRunTime: Long by Preference(APP_LIVE2D_TIME, -1L)

    var lastOnlineTime: Long by Preference(LAST_ONLINE_TIME, 0L)

    /**
     * Inner so each delegate is bound to this instance's preferences rather than being passed the
     * file separately.
     */
    inner class Preference<T> (name: String, default: T) : AbstractPreference<T>(name, default, preferences)

    /**
     * Narrows the return type so edit() on this class reaches the Live2D put methods below, each
     * writing into the one fresh underlying editor.
     */
    override fun edit(): Editor {
        return Editor(mPreferences.edit())
    }

    /**
     * Every method returns this, so calls such as putSync(...).putCache(...).apply() land in a
     * single edit.
     */
    class Editor(editor: SharedPreferences.Editor) : PreferencesWrapper.EditorWrapper(editor) {

        fun putLive2dIndex(index: Int): Editor {
            mEditor.putInt(LIVE2D_MODEL_INDEX, index)
            return this
        }

        fun putLimit(upLimit:Int, downLimit:Int):Editor{
            mEditor.putInt(SYNC_UPLIMIT, upLimit)
                    .putInt(SYNC_DOWNLIMIT, downLimit)
            return this
        }

        /**
         * Writes state, value and delta together, so one apply or commit stores all three at once.
         */
        fun putSync(state:Int, value:Int, deltaValue:Int):Editor{
            mEditor.putInt(SYNC_STATE, state)
                    .putInt(SYNC_VALUE, value)
                    .putInt(SYNC_DELTA_VALUE, deltaValue)
            return this
        }

        fun putCache(tapCount:Int, cacheValue:Int):Editor{
            mEditor.putInt(SYNC_TAP_COUNT, tapCount)
                    .putInt(SYNC_CACHE_VALUE, cacheValue)
            return this
        }

        /**
         * Stored as a string under its own key; no property in this class reads it back.
         */
        fun putStartActivity(startTime: String): Editor {
            mEditor.putString(SYNC_START_ACTIVITRY, startTime)
            return this
        }

        fun putRunTime(runTime: Long): Editor {
            mEditor.putLong(APP_LIVE2D_TIME, runTime)
            return this
        }

        /**
         * Sets both cache keys to 0, the same defaults syncTapCount and syncCacheValue are
         * declared with.
         */
        fun resetCache():Editor{
            putCache(0,0)
            return this
        }
    }
}
