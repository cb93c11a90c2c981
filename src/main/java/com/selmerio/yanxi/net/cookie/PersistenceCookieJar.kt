/*
 * OkHttp CookieJar that serves cookies from an in-memory SetCookieCache, filled from
 * CookiePreferences when the jar is built. saveFromResponse adds every received cookie to the
 * cache but writes only persistent ones to storage, and also copies the uid and access_token
 * values into userPreferences. loadForRequest returns the cached cookies that match the URL and
 * deletes expired ones from storage.
 */
package com.selmerio.yanxi.net.cookie

import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class PersistenceCookieJar : CookieJar {
    val cache: SetCookieCache = SetCookieCache()
    val persistor: CookiePreferences = CookiePreferences.instance

    init {
        // Loading here means cookies saved in earlier sessions are sent from the first request on.
        cache.addAll(persistor.loadAll())
    }

    override fun saveFromResponse(url: HttpUrl?, cookies: MutableList<Cookie>?) {
        if (cookies != null) {

            cache.addAll(cookies)

            //Only persist persistent cookies
            cookies
                    .filter {
                        // This side effect runs for every cookie, persistent or not, before the
                        // persistence filter decides; a uid value is parsed with toLong.
                        when (it.name()) {
                            "uid" -> app.application.userPreferences.uid = it.value().toLong()
                            "access_token" -> app.application.userPreferences.accessToken = it.value()
                        }
                        it.persistent()
                    }
                    .apply {
                        persistor.saveAll(this)
                    }
        }
    }

    override fun loadForRequest(url: HttpUrl?): MutableList<Cookie> {
        val removeList = mutableListOf<Cookie>()
        val result = mutableListOf<Cookie>()
        cache.forEach {
            when {
                // Expiry is checked first, so an expired cookie is never returned even when it
                // matches the URL.
                it.isExpired() -> removeList.add(it)
                it.matches(url) -> result.add(it)
            }
        }
        if (removeList.isNotEmpty())
            persistor.removeAll(removeList)
        return result
    }

    /**
     * Reloading from storage drops session-only cookies, because only persistent cookies were ever
     * saved.
     */
    fun clearCache() {
        cache.clear()
        cache.addAll(persistor.loadAll())
    }

    fun clear() {
        cache.clear()
        persistor.clear()
    }
}
