/*
 * Wraps a status code and message around one page of playback history entries, with the current
 * page number and total page count.
 */
package com.selmerio.yanxi.entity.net

data class UserHistoryPlayerVO(
	var code: Int,
	var msg: String,
	var data: Data
) {
	data class Data(
		var history: List<History>,
		var totalpage: Int,
		var page: Int
	) {
		data class History(
			var progress: Long,  //当前进度时间
			var obj_id: Long,    //视频id
			var title: String,   //播放名
			var desc: String,    //up主
			var pubdate: String, //日期
			var pic: String      //图片
		)
	}

}
