/*
 * Mutable holder of three nullable strings and two integer fields, starting as null and zero.
 */
package com.selmerio.yanxi.widget.rotationview

class RecollectBean {
	
	var puid: String? = null
	var picturl: String? = null
	var pcondition: String? = null
	var showId = 0
	var isopen = 0
}
