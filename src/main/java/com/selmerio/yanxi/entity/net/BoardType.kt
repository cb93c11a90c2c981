/*
 * Models a response listing board types, each pairing tid with tname.
 */
package com.selmerio.yanxi.entity.net

data class BoardType (
	var msg : String,
	var code : Int,
	var data : List<Data>
) {
	data class Data (

		var tid : Long,
		var tname : String
	)
}
