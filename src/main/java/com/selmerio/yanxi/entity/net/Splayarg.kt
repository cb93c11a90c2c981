/*
 * Pairs a message and code with Data, which holds six integer counts and flags.
 */
package com.selmerio.yanxi.entity.net

data class Splayarg(val msg: String, val code: Int, val data: Data) {
    data class Data(val is_love: Int, val is_collect: Int, val lovecount:Int, val remarker_count:Int,val is_coin:Int, val coin: Int)
}
