/*
 * Keeps the signed-in user's session token, profile fields and a second "ai_yanxi" profile in one
 * private SharedPreferences file, exposing each key as a typed property with a default value.
 * Reads go through the delegated Preference properties, while grouped writes go through edit(),
 * whose Editor stages related keys together and returns itself so calls can be chained. Properties
 * and Editor methods share the same SharedConstant.User keys, so a value written by the Editor is
 * what the matching property reads back.
 */
package com.selmerio.yanxi.model.shared

import android.content.Context
import android.content.SharedPreferences
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.global.SharedConstant

class UserPreferences(private val preferences: SharedPreferences) : PreferencesWrapper(preferences) {

    companion object {
        /**
         * Built on first access only, so app.application must already be available by then; every
         * later caller gets the same object and the same preferences file.
         */
        val instance: UserPreferences by lazy {
            val sharedPreferences = app.application.getSharedPreferences(SharedConstant.User.FILE_NAME, Context.MODE_PRIVATE)
            UserPreferences(sharedPreferences)
        }
    }

    /**
     * Token
     */

    var isLogin by Preference(SharedConstant.User.IS_LOGIN, false)
    /**
     * Defaults to true while the key has never been written.
     */
    var isFirst by Preference(SharedConstant.User.IS_FIRST, true)
    var accessToken by Preference(SharedConstant.User.ACCESS_TOKEN, "")
    /**
     * When no token type has been stored, reads return "Bearer" rather than an empty string.
     */
    var tokenType by Preference(SharedConstant.User.TOKEN_TYPE, "Bearer")

    /**
     * User base info
     */
    var uid by Preference(SharedConstant.User.UID, -1L)
    var user by Preference(SharedConstant.User.USER, "default_user")
    var realName by Preference(SharedConstant.User.REALNAME, "")
    var headImg by Preference(SharedConstant.User.HEAD_IMG, "")
    var intro by Preference(SharedConstant.User.INTRO, "")
    var mobile by Preference(SharedConstant.User.MOBILE, "")
    var birth by Preference(SharedConstant.User.BIRTH, "")
    var gender by Preference(SharedConstant.User.GENDER, 0)
    /**
     * The ai_yanxi properties are read-only here, so putAIInfo and clearAIInfo on the Editor are
     * the only writers shown for these keys.
     */
    val ai_yanxi_id by Preference(SharedConstant.User.AI_YANXI_ID, "default_user")
    val ai_yanxi_name by Preference(SharedConstant.User.AI_YANXI_REALNAME, "")
    val ai_yanxi_headimg by Preference(SharedConstant.User.AI_YANXI_HEAD, "")
    /**
     * A gender of -1 means nothing has been stored, distinct from the user gender default of 0.
     */
    val ai_yanxi_gender by  Preference(SharedConstant.User.AI_YANXI_GENDER, -1)

    /**
     * The whole search history is kept as one string under a single key; putSearchNotes replaces
     * it entirely.
     */
    var search_notes by Preference(SharedConstant.User.USER_SEARCH_NOTES_LIST, "")

    var position by Preference(SharedConstant.User.POSITION, "")
    var v_type by Preference(SharedConstant.User.V_TYPE, 0)
    var v_type_name by Preference(SharedConstant.User.V_TYPE_NAME, "")
    var v_type_icon by Preference(SharedConstant.User.V_TYPE_ICON, "")

    /**
     * Overridden so callers get this class's Editor with its grouped put and clear methods, not
     * just the base editor.
     */
    override fun edit(): Editor {
        return Editor(preferences.edit())
    }

    /**
     * Inner, so each delegated property reads from the outer instance's preferences without
     * passing them in.
     */
    inner class Preference<T>(name: String, default: T) : AbstractPreference<T>(name, default, preferences)

    class Editor(editor: SharedPreferences.Editor) : EditorWrapper(editor) {

        /**
         * EXPIRES_IN is written here and removed by clearToken, but no property in this class
         * reads it back.
         */
        fun putToken(accessToken: String, tokenType: String, expiresIn: Long): Editor {
            putString(SharedConstant.User.ACCESS_TOKEN, accessToken)
                .putString(SharedConstant.User.TOKEN_TYPE, tokenType)
                .putLong(SharedConstant.User.EXPIRES_IN, expiresIn)
            return this
        }

        fun clearToken(): Editor {
            remove(SharedConstant.User.ACCESS_TOKEN)
                .remove(SharedConstant.User.TOKEN_TYPE)
                .remove(SharedConstant.User.EXPIRES_IN)
            return this
        }

        fun putUserInfo(user: String, realName: String, headImg: String, intro: String, gender: Int, mobile: String, birth: String): Editor {
            putString(SharedConstant.User.USER, user)
                .putString(SharedConstant.User.REALNAME, realName)
                .putString(SharedConstant.User.HEAD_IMG, headImg)
                .putString(SharedConstant.User.INTRO, intro)
                .putInt(SharedConstant.User.GENDER, gender)
                .putString(SharedConstant.User.MOBILE, mobile)
                .putString(SharedConstant.User.BIRTH, birth)
            return this
        }

        /**
         * Writes the seven base profile fields through the shorter overload first, then the three
         * v_type fields, so both overloads always store the same base keys.
         */
        fun putUserInfo(user: String, realName: String, headImg: String, intro: String, gender: Int, mobile: String, birth: String,
                        vType: Int, vTypeName: String, vTypeIcon: String): Editor {
            putUserInfo(user, realName, headImg, intro, gender, mobile, birth)
            putInt(SharedConstant.User.V_TYPE, vType)
                .putString(SharedConstant.User.V_TYPE_NAME, vTypeName)
                .putString(SharedConstant.User.V_TYPE_ICON, vTypeIcon)
            return this
        }

        fun putSearchNotes(notes: String): Editor {
            putString(SharedConstant.User.USER_SEARCH_NOTES_LIST, notes)
            return this
        }

        fun putUserMobile(mobile: String) : Editor {
            putString(SharedConstant.User.MOBILE, mobile)
            return this
        }

        /**
         * Leaves uid, position and the three v_type keys in place; after this, user reads
         * "default_user" and gender reads 0.
         */
        fun clearUserInfo(): Editor {
            remove(SharedConstant.User.USER)
                .remove(SharedConstant.User.REALNAME)
                .remove(SharedConstant.User.HEAD_IMG)
                .remove(SharedConstant.User.INTRO)
                .remove(SharedConstant.User.GENDER)
                .remove(SharedConstant.User.MOBILE)
                .remove(SharedConstant.User.BIRTH)
            return this
        }

        fun putAIInfo(user: String, realName: String, headImg: String, gender: Int): Editor {
            putString(SharedConstant.User.AI_YANXI_ID, user)
                .putString(SharedConstant.User.AI_YANXI_REALNAME, realName)
                .putString(SharedConstant.User.AI_YANXI_HEAD, headImg)
                .putInt(SharedConstant.User.AI_YANXI_GENDER, gender)
            return this
        }

        /**
         * After removal, ai_yanxi_id reads "default_user" and ai_yanxi_gender reads -1 again.
         */
        fun clearAIInfo(): Editor {
            remove(SharedConstant.User.AI_YANXI_ID)
                .remove(SharedConstant.User.AI_YANXI_REALNAME)
                .remove(SharedConstant.User.AI_YANXI_HEAD)
                .remove(SharedConstant.User.AI_YANXI_GENDER)
            return this
        }
    }

}
