/*
 * Holds shared user-facing message text as constants on a singleton object.
 */
package com.selmerio.yanxi.global

object ToastMessage {
    val BIND_MOBILE = "请先绑定手机号"
}
