/*
 * Reads the name from ClientTag's shared instance on every call, without caching it.
 */
package com.selmerio.yanxi.config

/** Account source named when a device signs in to analytics without a user account. */
object ProfileProvider {
    @JvmStatic fun getProviderName(): String = ClientTag.instance.clientTag
}
