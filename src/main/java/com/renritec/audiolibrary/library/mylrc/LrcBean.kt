/*
 * A lyric line with start and end times, text, and a mutable offset.
 */
package com.renritec.audiolibrary.library.mylrc

data class LrcBean(val start: Long, var end: Long, val lrc: String) {
    var offset = Float.MIN_VALUE
}
