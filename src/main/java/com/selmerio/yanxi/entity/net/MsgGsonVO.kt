package com.selmerio.yanxi.entity.net

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 *
 * description 用于将返回的数据封装成Gson对象
 */
data class MsgGsonVO(var code: Int,

                     // 用于显示服务器传回的信息
                     var msg: String?,

                     // 服务器传回的信息
                     var data: JsonObject,

                     // 服务器传回的list数据
                     var list: JsonArray?

)
