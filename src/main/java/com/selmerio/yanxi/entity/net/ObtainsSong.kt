/*
 * Carries a song-data response: status code, optional message and a required data block.
 */
package com.selmerio.yanxi.entity.net

/**
 * 获取曲目数据的统一实体
 */
data class ObtainsSong(
    var code: Int = 0,
    var msg: String? = null,
    var data: Data
) {

    /**
     * Every field except isfilter defaults to null when omitted.
     */
    data class Data(
        var lyric_list: String? = null,
        var cover_mtp_name: String? = null,
        var cover_wav_name: String? = null,
        var section_dict_list: String? = null,
        var isfilter: Int,
        var bpm_index: Int? = null
    )

}
