/*
 * Supplies the release endpoints of AppHost, reading each one from ReleaseUrls.INSTANCE on every
 * access instead of storing it.
 */
package com.selmerio.yanxi.net

/**
 * Release地址
 */
object ReleaseHost : AppHost {
    override val notice: String get() = ReleaseUrls.INSTANCE.noticeUrl
    override val api: String get() = ReleaseUrls.INSTANCE.publicAppUrl
    override val ai: String get() = ReleaseUrls.INSTANCE.apiUrl
    override val song: String get() = ReleaseUrls.INSTANCE.musicUrl
    override val web: String get() = ReleaseUrls.INSTANCE.appUrl
}
