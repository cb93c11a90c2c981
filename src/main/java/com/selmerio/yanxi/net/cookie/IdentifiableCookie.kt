package com.selmerio.yanxi.net.cookie

import okhttp3.Cookie

/**
 * Wraps a Cookie so that cookies with the same name, domain, path, secure and hostOnly flags compare as equal.
 */
class IdentifiableCookie(val cookie: Cookie) {
    override fun equals(other: Any?): Boolean {
        return other is IdentifiableCookie &&  other.cookie.name() == cookie.name() && other.cookie.domain() == cookie.domain() && other.cookie.path() == cookie.path() && other.cookie.secure() == cookie.secure() && other.cookie.hostOnly() == cookie.hostOnly()
    }

    /**
     * Uses the same five fields that equals compares, so equal wrappers hash alike. Value and
     * expiry are left out, so a newer cookie matches the one it replaces.
     */
    override fun hashCode(): Int {
        var hash = 17
        hash = 31 * hash + cookie.name().hashCode()
        hash = 31 * hash + cookie.domain().hashCode()
        hash = 31 * hash + cookie.path().hashCode()
        hash = 31 * hash + if (cookie.secure()) 0 else 1
        hash = 31 * hash + if (cookie.hostOnly())  0 else 1
        return hash
    }
}
