package com.renritec.audiolibrary.library.mylrc

data class LrcBean(val start: Long, val end: Long, val lrc: String) {
    var offset = Float.MIN_VALUE
}
