/*
 * Holds one image's URL, width, height and an optional smaller URL.
 */
package com.selmerio.yanxi.entity.net

data class ImageModelVO(var purl: String,var w: Int,var h: Int,var smallurl: String?)
