/*
 * Input checks: a username pattern, a detector for CJK and full-width characters, and an emoji
 * test and filter. These test each UTF-16 char on its own.
 */
package com.selmerio.yanxi.utils

import java.util.regex.Pattern

object SrcUtil {

    fun isUserName(str: String): Boolean {
        // The whole string must consist of letters, digits, ideographs U+4E00–U+9FA5 or _^()*&%$-.
        // An empty string fails because of the +.
        val regEx = "^[\\u4e00-\\u9fa5A-Za-z0-9_^()*&%\$-]+$"
        return Pattern.matches(regEx, str)
    }

    fun StringFilter(str: String): Boolean {
        // find() succeeds if any single char is 《, 》, an ideograph, or in the U+FF00–U+FFEF block.
        val regEx = "[\\u300a\\u300b]|[\\u4e00-\\u9fa5]|[\\uFF00-\\uFFEF]"
        val p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE or Pattern.DOTALL)
        val m = p.matcher(str)
        return m.find()
    }

    fun containsEmoji(source: String?): Boolean {
        var ret = false
        if (source == null || source.equals("")) return ret

        val len = source.length
        for (i in 0 until len) {
            val codePoint = source[i]
            if (!isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                ret = true
                break
            }
        }
        return ret
    }

    /**
     * True means the char is kept. Surrogate halves 0xD800–0xDFFF match no range, so chars outside
     * the BMP, such as most emoji, are flagged.
     */
    private fun isEmojiCharacter(codePoint: Char): Boolean {
        return codePoint == 0x0.toChar() || codePoint == 0x9.toChar() || codePoint == 0xA.toChar() || codePoint == 0xD.toChar() || codePoint.toInt() in 0x20..0xD7FF.toInt() || codePoint.toInt() in 0xE000..0xFFFD.toInt() || codePoint.toInt() in 0x10000..0x10FFFF.toInt()
    }

    fun filterEmoji(source: String): String {
        var source = source
        if (!containsEmoji(source)) {
            return source//如果不包含，直接返回
        }
        //到这里铁定包含
        val len = source.length

        val buf = StringBuilder(source.length)

        for (i in 0 until len) {
            val codePoint = source[i]
            // Both halves of a surrogate pair are dropped, so "a😀b" (4 chars) becomes "ab".
            if (isEmojiCharacter(codePoint)) {
                buf.append(codePoint)
            }
        }

        if (buf.length != len) {//这里的意义在于尽可能少的toString，因为会重新生成字符串
            source = buf.toString()
        }
        return source
    }

}
