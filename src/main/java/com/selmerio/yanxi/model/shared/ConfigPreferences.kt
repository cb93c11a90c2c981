/*
 * Holds app-wide settings in one private SharedPreferences file and exposes them as typed
 * properties delegated to Preference. Each property read or write goes straight to that file
 * through AbstractPreference. edit() returns an Editor built on the file's editor, with named
 * setters for the first-launch flag and the push client id.
 */
package com.selmerio.yanxi.model.shared

import android.content.Context
import android.content.SharedPreferences
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.global.SharedConstant.Config.FILE_NAME
import com.selmerio.yanxi.global.SharedConstant.Config.GETTUI_CID
import com.selmerio.yanxi.global.SharedConstant.Config.LEVE2D_VERSION
import com.selmerio.yanxi.global.SharedConstant.Config.NEW_APP_FIRST
import com.selmerio.yanxi.global.SharedConstant.Config.SETTING_AUTO_PLAY
import com.selmerio.yanxi.global.SharedConstant.Config.SETTING_AUTO_PLAY_MOBILE
import com.selmerio.yanxi.global.SharedConstant.Config.SETTING_PUSH
import com.selmerio.yanxi.global.SharedConstant.Config.SINGER_ID
import com.selmerio.yanxi.global.SharedConstant.Config.SINGER_SIZE
import com.selmerio.yanxi.global.SharedConstant.Config.SONGID

class ConfigPreferences(private val preferences: SharedPreferences)
    : PreferencesWrapper(preferences) {

    companion object {
        /**
         * The instance is created on first access from the application context, so the application
         * must be available by then. Later accesses reuse the same object.
         */
        val instance by lazy {
            ConfigPreferences(app.application.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE))
        }
    }

    var live2d_version by Preference(LEVE2D_VERSION, "v1.0.0")
    var push by Preference(SETTING_PUSH, true)
    var autoPlay by Preference(SETTING_AUTO_PLAY, true)
    var autoPlayMobile by Preference(SETTING_AUTO_PLAY_MOBILE, false)
    var appfirst by Preference(NEW_APP_FIRST, true)
    var clientid by Preference(GETTUI_CID, "")
    var singer_size by Preference(SINGER_SIZE, 1)
    var singer_id by Preference(SINGER_ID, 1)
    /**
     * The default 0L makes this key a Long. Using 0 instead would read it with getInt, which
     * throws ClassCastException on a value stored as Long.
     */
    var song_Id by Preference(SONGID, 0L)

    override fun edit() = Editor(preferences.edit())

    class Editor(editor: SharedPreferences.Editor) : PreferencesWrapper.EditorWrapper(editor) {
        // Both setters return this editor so calls can be chained.
        fun AppFirst(isDo: Boolean) = this.apply { putBoolean(NEW_APP_FIRST, isDo) }
        fun PushClientid(clientid: String) = this.apply { putString(GETTUI_CID, clientid) }
    }

    /**
     * Declared inner so each delegate is bound to this instance's preferences file.
     */
    inner class Preference<T>(name: String, default: T) : AbstractPreference<T>(name, default, preferences)
}
