/*
 * Models a song-edit response as a message, a numeric code and a Data payload. Data carries cover,
 * lyric, picture-list and board fields, and its nested PvImg constants also supply the default
 * cover state.
 */
package com.selmerio.yanxi.entity.net

data class SongEditVO(
    var msg: String,
    var code: Int,
    var data: Data
) {


    override fun toString(): String {
        return "SongEditVO(msg=$msg, code=$code, data=$data)"
    }

    data class Data(
        var mv_name: String,
        var cm_pk: Long,
        var cover_cover: String,
        var cover_cover_state: Int = PvImg.STATE_UPLOADED,
        var cover_mtp_name: String,
        var cover_wav_name: String,
        var cover_mv_name: String,
        var section_info: String,
        var cover_intro: String,
        var lyric_list: ArrayList<Lyric>,
        var pv_list: ArrayList<PvImg>,
        var ori_lyric: ArrayList<Lyric>,
        var ori_mv_name: String,
        var ori_cover_cover: String,
        var singer_id: Int,
        var isfilter: Int,
        var select_filter_id: Int,
        var select_bpm_id: Int,
        var boardId: Long = 0,
        var boardName: String? = "选择话题"
    ) {

        /**
         * Prints only boardId and boardName, so logging a SongEditVO leaves out every other Data
         * field.
         */
        override fun toString(): String {
            return "Data(boardId=$boardId, boardName=$boardName)"
        }

        data class Lyric(var lyric_type: Int = 0, var lyric_list: ArrayList<String> = arrayListOf()) :
            Cloneable {
            /**
             * Gives the copy its own list, so adding or removing lines on one copy leaves the
             * other's list unchanged; the String elements themselves are shared.
             */
            public override fun clone(): Any {
                return Lyric(lyric_type, lyric_list.clone() as ArrayList<String>)
            }
        }

        /**
         * isUpload holds one of the companion states and starts at STATE_ERROR (2) unless a value
         * is passed.
         */
        data class PvImg(var index: Int, var url: String, var isUpload: Int = STATE_ERROR)  {
            companion object {
                val STATE_UPLOADED = 0
                val STATE_LOCAL = 1
                val STATE_ERROR = 2
            }
        }
    }
}
