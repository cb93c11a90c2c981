/*
 * Holds a status code and message, with data and list set after construction.
 */
package com.selmerio.yanxi.entity.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject

data class MsgStateVO(

        // 状态码
        var code: Int,

        // 返回的message内容
        var msg: String?
) {
    /**
     * Set in the body, so equals, hashCode, toString and copy ignore data and list.
     */
    var data: JsonObject = JsonObject()
    var list: JsonArray? = null
}
