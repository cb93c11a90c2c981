/*
 * Checks whether a string is exactly 11 digits, starting with 1 followed by a digit from 3 to 9.
 */
package com.selmerio.yanxi.util

import android.text.TextUtils

import kotlin.text.Regex

object PhoneNumberUtil {
    /**
     * 验证手机号码
     */
    fun isMobile(number: String): Boolean {
        // matches() needs the whole string to fit. For example, 13812345678 passes, while
        // 12812345678 fails on its second digit.
        val num = "[1][3456789]\\d{9}"
        return if (TextUtils.isEmpty(number)) false else Regex(num).matches(number)
    }
}
