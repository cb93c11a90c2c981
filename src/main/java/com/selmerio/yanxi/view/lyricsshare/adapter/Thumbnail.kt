/*
 * Holds a resource id together with a mutable flag that starts false.
 */
package com.selmerio.yanxi.view.lyricsshare.adapter

data class Thumbnail(
        val resId : Int,
        var flag : Boolean = false
)
