/*
 * Response shape for a board list: `msg` and `code` wrap a nullable list of board entries.
 */
package com.selmerio.yanxi.entity.net

data class AllBoardBean(
        var msg: String,
        var code: Int,
        var data: List<Data>?
) {
	data class Data(
            var pk: Long,                       //后台‘board’pk
            var cover: String,                  //封面（url）
            var name: String,                   //排行榜名字
            var create_time: String,
            var weight: Int
	)
}
