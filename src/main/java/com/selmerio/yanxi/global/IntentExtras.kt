/*
 * Groups string keys into nested objects, one per topic, and each property holds only its literal
 * text, with no logic. Because they are plain val, not const val, Java code reaches them through
 * getters on each object's INSTANCE.
 */
package com.selmerio.yanxi.global

object IntentExtras {
    object Comment {
        val COMMENT_ITEM = "comment_item"
        val COMMENT_OBJECT = "comment_object"
    }

    object Fragment {
        val FRAGMENT_SHOW_TYPE = "fragment_show_type"
        val FRAGMENT_TYPE = "fragment_type"
        val FRAGMENT_TITLE_TEXT = "fragment_title_text"
        val FRAGMENT_UID_USER = "fragment_uid_user"
        val FRAGMENT_PK_ID = "fragment_pk_id"
    }

    object Community {
        val TYPE = "type"
        /**
         * The property name and the text differ: the text is just "pk".
         */
        val ITEM_ID = "pk"

    }

    object EditText {
        val TITLE = "title"
        val ACTION = "action"
        val EDIT_HINT = "text_hint"
        val EDIT_TEXT = "text_origin"
        val TOAST = "toast"
        val MAX_LENGTH = "max_length"
        val MAX_LINE = "max_line"
        val SHOW_COUNT = "show_count"
        val SHOW_CLEAN = "show_clean"
    }

    object Song {
        val MARK_SELECT_SEARCH_NAME = "select_search_name"
        val MARK_SELECT_TYPE = "select_type"
        val SONG_PK = "song_pk"
        val SONG_PUSH = "song_push"
        val SONG_IN = "song_in"
        val SONGLIST_IN = "songList_in"
        val IS_HOME_IN = "isHomeIn"
        val SONG_INFO = "song_info"
        val SONG_TZ = "song_tz"
        /**
         * The text is plain "source", with no song prefix.
         */
        val SONG_SOURCE = "source"
        val MARK_SELECT_POSITION = "select_position"
    }

    object Live2D {
    }
}
