/*
 * Models a paged forward list response: Data holds page counts and Transfer entries, each with its
 * Author.
 */
package com.selmerio.yanxi.entity.net

data class CommunityForwardListVO(
    var msg: String,
    var code: Int,
    var data: Data,
) {
    data class Data(
        var page: Int,
        var totalpage: Int,
        var transfer: List<Transfer>,
    )

    /**
     * Each entry embeds its full Author object.
     */
    data class Transfer(
        var pk: Long,
        var author: Author,
        var create_time: String,
        var txt: String,
    )

    data class Author(
        var pk: Long,
        var headimg: String,
        var author_name: String,
    )
}
