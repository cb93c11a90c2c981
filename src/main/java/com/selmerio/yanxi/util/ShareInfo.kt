/*
 * A plain holder of share fields; type defaults to 0 and every string is optional. ShareUtil.share
 * reads title, description, author, album, musicUrl and lyrics.
 */
package com.selmerio.yanxi.util

/** What is shared: author carries the link, lyrics an image path, album the cover url. Passed between screens as JSON. */
class ShareInfo {
    var type: Int = 0
    var title: String? = null
    var subtitle: String? = null
    var description: String? = null
    var author: String? = null
    var album: String? = null
    var musicUrl: String? = null
    var videoUrl: String? = null
    var lyrics: String? = null
}
