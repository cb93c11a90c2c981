/*
 * Contract for durable cookie storage: load everything, save or remove batches, wipe all.
 */
package com.selmerio.yanxi.net.cookie

import okhttp3.Cookie

interface CookiePersistence {
    fun loadAll(): List<Cookie>
    fun saveAll(cookies: Collection<Cookie>)
    fun removeAll(cookies: Collection<Cookie>)
    fun clear()
}
