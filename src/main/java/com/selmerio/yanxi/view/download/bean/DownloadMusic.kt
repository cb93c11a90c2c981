/*
 * LitePal persists each var as a column. progress and maxlength are Long values and status is an
 * Int; all of them start at zero.
 */
package com.selmerio.yanxi.view.download.bean

import org.litepal.crud.DataSupport

/**
 * A downloaded (or downloading) song file, stored by LitePal.
 */
class DownloadMusic : DataSupport() {
    var songId: Long = 0
    var filename: String? = null
    var singerName: String? = null
    var uname: String? = null
    var picture: String? = null
    var path: String? = null
    var progress: Long = 0
    var maxlength: Long = 0
    var status: Int = 0
}
