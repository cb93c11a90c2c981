/*
 * Mutable, iterable cookie collection with batch add, clear and copying to a list.
 */
package com.selmerio.yanxi.net.cookie

import okhttp3.Cookie

interface CookieCache : MutableIterable<Cookie> {
    fun addAll(cookies: Collection<Cookie>)
    fun clear()
    fun toCookieList(): List<Cookie>
}
