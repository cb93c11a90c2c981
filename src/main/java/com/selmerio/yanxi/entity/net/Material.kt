/*
 * Models a paged response as nested data classes. An outer envelope holds code, msg and data; Data
 * holds totalpage, page and materiallist; each list entry is a MaterialBean.
 */
package com.selmerio.yanxi.entity.net

/**
 * code and msg have defaults, but data has none, so every Material must be built with a Data.
 */
data class Material(var code: Int = 0,
                    var msg: String? = null,
                    var data: Data) {

    data class Data(var totalpage: Int,
                    var page: Int,
                    var materiallist: List<MaterialBean>) {

        data class MaterialBean(var pk: Long,
                                var thumbnail: String,
                                var mv_name: String,
                                var mv_orisinger: String,
                                var lyricist: String,
                                var composer: String,
                                var cmuid: String,
                                var audition_url: String,
                                var is_hot: Int,
                                var is_new: Int,
                                var cnt_filter: Int)
    }
}
