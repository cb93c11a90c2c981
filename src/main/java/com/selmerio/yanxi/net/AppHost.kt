/*
 * Base URLs for each backend service used by the app's network clients.
 */
package com.selmerio.yanxi.net

interface AppHost {
    val web: String
    val notice: String
    val api: String
    val ai: String
    val song: String
}
