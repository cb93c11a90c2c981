/*
 * Holds a user record in which only pk is required and every other field defaults to null.
 */
package com.selmerio.yanxi.entity.net

data class UserDataVO(
        var pk: Long,
        var uid: String? = null,
        var username: String? = null,
        var headimg: String? = null,
        var realname: String? = null

) {
    /**
     * Declared in the body, so equals and copy ignore it; it starts true.
     */
    var isAttention: Boolean = true
}
