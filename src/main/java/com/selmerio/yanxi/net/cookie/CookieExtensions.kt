/*
 * Cookie helpers: an expiry check against the current clock, and a storage key for each cookie.
 */
package com.selmerio.yanxi.net.cookie

import okhttp3.Cookie

fun Cookie.isExpired() = expiresAt() < System.currentTimeMillis()

fun Cookie.createKey() = "${if (secure()) "https" else "http"}://${domain()}${path()}|${name()}"
