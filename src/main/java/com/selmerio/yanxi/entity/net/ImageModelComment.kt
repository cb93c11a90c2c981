/*
 * Holds one image's address and size, plus a smaller address that may be null.
 */
package com.selmerio.yanxi.entity.net

data class ImageModelComment(
    var url:String,
    var w:Int,
    var h:Int,
    var smallurl:String?
)
