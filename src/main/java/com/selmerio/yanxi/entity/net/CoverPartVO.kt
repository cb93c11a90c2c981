/*
 * Holds code/msg and errcode/errmsg status pairs plus url_mp3 and pid, all defaulted.
 */
package com.selmerio.yanxi.entity.net

data class CoverPartVO(
        var code: Int = 0,
        var msg: String? = null,

        var errcode: Int = 0,
        var errmsg: String? = null,
        var url_mp3: String? = null,
        var pid: Int = 0
)
