/*
 * Groups string keys into three nested objects, Config, User and Live2D, and each object has a
 * FILE_NAME beside its keys. Every value is a fixed literal, so changing the text, not the
 * property name, changes the key itself. Plain val means Java callers reach them through getters
 * on INSTANCE.
 */
package com.selmerio.yanxi.global

object SharedConstant {
    object Config {
        val FILE_NAME = "config"
        /**
         * The property name and the text are spelled differently, and only the text "app_firsr" is
         * the key.
         */
        val NEW_APP_FIRST = "app_firsr"
        val GETTUI_CID = "clientid"
        /**
         * The text is plain "version", with no Live2D prefix.
         */
        val LEVE2D_VERSION = "version"
        val UPDATE_PREFERENCES = "update_preferences"
        val SHOW_UPDATE = "show_update"
        val OLD_VERSION = "oldVersion"
        val TEMP_VERSION = "tempVersion"
        val SETTING_PUSH = "setting_push"
        val SETTING_AUTO_PLAY = "setting_auto_play"
        val SETTING_AUTO_PLAY_MOBILE = "setting_auto_play_mobile"
        val SINGER_SIZE = "singersize"
        val SINGER_ID = "singer_id"
        val SONGID = "songId"
        val ISCHANGE = "is_change"

    }

    object User {
        val FILE_NAME = "user"
        //人用的
        val ACCESS_TOKEN = "access_token"
        val TOKEN_TYPE = "token_type"
        val EXPIRES_IN = "expires_in"
        val HEAD_IMG = "head_img"
        val REALNAME = "realname"
        val INTRO = "intro"
        /**
         * This has the same text as FILE_NAME: "user".
         */
        val USER = "user"
        val UID = "uid"
        val GENDER = "gender"
        val MOBILE = "mobile"
        val IS_LOGIN = "is_login"
        val BIRTH = "birth"
        val USER_SEARCH_NOTES_LIST = "user_search_notes_list"
        //Ai的
        val AI_YANXI_ID = "yanxi_id"
        val AI_YANXI_REALNAME = "yanxi_realname"
        val AI_YANXI_HEAD = "yanxi_head"
        val AI_YANXI_GENDER = "yanxi_gender"
        //标记是否是第一次打开应用
        val IS_FIRST = "is_first"
        val POSITION = "position"
        val V_TYPE = "v_type"
        val V_TYPE_NAME = "v_type_name"
        val V_TYPE_ICON = "v_type_icon"

    }

    object Live2D {
        val FILE_NAME = "live2d"
        val SYNC_CHECK_IN = "sync_chaeck_in"
        val SYNC_STATE = "sync_state"
        val SYNC_VALUE = "sync_value"
        val SYNC_SCORE = "sync_score"
        val SYNC_UPLIMIT = "sync_uplimit"
        val SYNC_DOWNLIMIT = "sync_downlimit"
        val SYNC_DELTA_VALUE = "sync_delta_value"
        val SYNC_CACHE_VALUE = "sync_cache_value"
        val SYNC_SHOW_VALUE = "sync_show_value"
        val SYNC_TAP_COUNT = "sync_tap_count"
        /**
         * The text keeps the capital A in "sync_start_Activity", and string keys compare
         * case-sensitively.
         */
        val SYNC_START_ACTIVITRY = "sync_start_Activity"
        val APP_LIVE2D_TIME = "app_live2d_time"
        val LIVE2D_MODEL_INDEX = "live2d_model_index"
        val LAST_ONLINE_TIME = "last_online_time"
    }
}
