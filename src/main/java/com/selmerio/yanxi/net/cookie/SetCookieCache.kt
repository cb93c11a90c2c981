/*
 * Stores cookies in a HashSet of IdentifiableCookie wrappers; the iterator and toCookieList unwrap
 * them, and removing through the iterator removes from the set.
 */
package com.selmerio.yanxi.net.cookie

import okhttp3.Cookie

/**
 * Keeps one cookie per identity; a newer cookie replaces the one it matches.
 */
class SetCookieCache : CookieCache {
    private val cookies = HashSet<IdentifiableCookie>()

    override fun addAll(cookies: Collection<Cookie>) {
        for (cookie in cookies.map { IdentifiableCookie(it) }) {
            // HashSet.add keeps an element that is already present, so the matching old cookie is
            // removed first to let the new one take its place.
            this.cookies.remove(cookie)
            this.cookies.add(cookie)
        }
    }

    override fun clear() = cookies.clear()

    override fun toCookieList(): List<Cookie> = cookies.map { it.cookie }

    override fun iterator(): MutableIterator<Cookie> = object : MutableIterator<Cookie> {
        private val it = cookies.iterator()
        override fun hasNext() = it.hasNext()
        override fun next() = it.next().cookie
        override fun remove() = it.remove()
    }
}
