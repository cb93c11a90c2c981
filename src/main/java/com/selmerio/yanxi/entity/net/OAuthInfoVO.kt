package com.selmerio.yanxi.entity.net

/**
 * Profile from a third-party sign-in; userNote names the platform, userGender is 1 male, 2 other.
 */
data class OAuthInfoVO(
        var userId: String? = null,
        var userName: String? = null,
        var userIcon: String? = null,
        var userGender: Int = 0,
        var userNote: String? = null
)
