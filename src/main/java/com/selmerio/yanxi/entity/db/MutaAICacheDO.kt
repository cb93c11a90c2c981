/*
 * A chat-message cache record whose named properties all read and write entries of one map, keyed
 * by the property name, so the map can be stored or filled directly.
 */
package com.selmerio.yanxi.entity.db

data class MutaAICacheDO(
        val map: MutableMap<String, Any?>
) {
    /**
     * withDefault makes a missing key read as null instead of throwing. type is declared non-null,
     * so it must be set before it is read.
     */
    constructor() : this(HashMap<String, Any?>().withDefault { null })

    var id: Long? by map
    var type: Int by map
    var body: String? by map
    var from_user: String? by map
    var from_name: String? by map
    var from_avatar: String? by map
    var to_user: String? by map
    var to_name: String? by map
    var to_avatar: String? by map
    var user: String? by map
    var fans: String? by map
    var update_time: Long? by map


    companion object {

        /**
         * Codes come in pairs per kind, odd for received and even for sent.
         */
        var MESSAGE_TYPE_TEXT_RECV: Int = 0x0001                // 文本消息类型--接收
        var MESSAGE_TYPE_TEXT_SENT: Int = 0x0002                // 文本消息类型--发送
        var MESSAGE_TYPE_IMG_RECV: Int = 0x0003                 // 图片消息类型--接收
        var MESSAGE_TYPE_IMG_SENT: Int = 0x0004                 // 图片消息类型--发送

        var MESSAGE_TYPE_VIDEO_RECV: Int = 0x0005
        var MESSAGE_TYPE_VIDEO_SENT: Int = 0x0006

        var MESSAGE_TYPE_DEBUG_RECV: Int = 0x0007
        var MESSAGE_TYPE_DEBUG_SENT: Int = 0x0008
    }
}
