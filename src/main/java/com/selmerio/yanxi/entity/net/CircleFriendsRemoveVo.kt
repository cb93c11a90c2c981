/*
 * Wraps an optional auid string in a nested Data object, extending MsgVo.
 */
package com.selmerio.yanxi.entity.net

data class CircleFriendsRemoveVo(var data: Data): MsgVo() {

    /**
     * auid is nullable and defaults to null when not supplied.
     */
    data class Data(var auid: String? = null)

}
