/*
 * Holds a status code and message wrapping one version payload, which nests a list of Live2dFile
 * entries.
 */
package com.selmerio.yanxi.entity.net

data class VersionUpdateVO(
	var msg: String,
	var code: Int,
	var data: Data
) {
	data class Data(
		var ver: String?,
		var content: String,
		var isforce: Int,
		var versionCode: Int,
		var versionName: String,
		var appdownurl: String,
		var version: String,
		var live2dfile: List<Live2dFile>
	) {
		data class Live2dFile(
			var fileurl: String,
			var version: String,
			var filesize: Int,
			var name: String
		)
	}
}
