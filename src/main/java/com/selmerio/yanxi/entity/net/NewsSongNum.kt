/*
 * Response holding a message, a status code and a newcnt count.
 */
package com.selmerio.yanxi.entity.net

data class NewsSongNum(val msg:String,val newcnt:Int,val code:Int)
