/*
 * Adds an Authorization header of the form tokenType, space, accessToken to each request while a
 * token is stored. The shared instance reads both values from the user preferences when it is
 * created. It then keeps them current through a preference-change listener, so intercept never
 * reads storage. While the token is empty, requests pass through unchanged.
 */
package com.selmerio.yanxi.net

import android.content.SharedPreferences
import com.selmerio.base.utils.log
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.global.SharedConstant
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为每个请求添加Authorization Header
 */
class AuthorizationIntercept : Interceptor {
    var accessToken: String = ""
    val HEADER_AUTHOR = "Authorization"
    val space = " "
    var tokenType = "Bearer"

    companion object {
        /**
         * The single instance that AppRetrofit registers as a network interceptor.
         */
        val instance: AuthorizationIntercept by lazy { AuthorizationIntercept() }
    }

    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a
     * listener held nowhere else could be collected and stop updating.
     */
    val changeListener =
            SharedPreferences.OnSharedPreferenceChangeListener({ _, key ->
                when (key) {
                    SharedConstant.User.ACCESS_TOKEN -> accessToken = app.application.userPreferences.accessToken
                    SharedConstant.User.TOKEN_TYPE -> {
                        tokenType = app.application.userPreferences.tokenType
                        log("$tokenType")
                    }
                }
            })

    init {
        accessToken = app.application.userPreferences.accessToken
        tokenType = app.application.userPreferences.tokenType
        app.application.userPreferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val hasToken = accessToken.isNotEmpty()

        val request =
                if (hasToken) {
                    // header() replaces any existing Authorization value; for example, tokenType
                    // "Bearer" with token "abc" gives "Bearer abc".
                    originRequest.newBuilder()
                            .header(HEADER_AUTHOR, tokenType + space + accessToken)
                            .build()
                } else originRequest
        val response = chain.proceed(request)
        return response
    }
}
