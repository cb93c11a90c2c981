/*
 * Holds the one OkHttp client shared by every Retrofit instance, so cookie persistence, request
 * logging and the Authorization header apply to all calls. The debug flag picks which host set is
 * used.
 */
package com.selmerio.yanxi.net

import com.selmerio.yanxi.net.cookie.PersistenceCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.internal.platform.Platform
import okhttp3.logging.HttpLoggingInterceptor

object AppRetrofit {
    val isDebug: Boolean = false
    /**
     * isDebug is a constant false, so ReleaseHost is always selected.
     */
    val appHost: AppHost = if (isDebug) DebugHost else ReleaseHost
    val logInterceptor = HttpLoggingInterceptor {
        // Level stays BODY, but lines are only printed when isDebug is true.
        if (isDebug) Platform.get().log(Platform.INFO, it, null)
    }.setLevel(HttpLoggingInterceptor.Level.BODY)//这里添加了log打印，可以实时打印出本次请求调用的接口
    val cookie = PersistenceCookieJar()
    val okHttp = OkHttpClient.Builder()
            .cookieJar(cookie)
            .addInterceptor(logInterceptor)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(AuthorizationIntercept.instance)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.MINUTES)
            .build().apply {
                // Raises the dispatcher's limits on concurrent async calls, both in total and per
                // host.
                dispatcher().maxRequests = 64
                dispatcher().maxRequestsPerHost = 16
            }
}
