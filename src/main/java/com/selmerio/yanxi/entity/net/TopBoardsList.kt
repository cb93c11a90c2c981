/*
 * Carries a status code, a message and a list of id-and-text entries.
 */
package com.selmerio.yanxi.entity.net

data class TopBoardsList(val msg: String, val code: Int, val data: List<Data>) {

    data class Data(val eid: Long, val text: String)
}
