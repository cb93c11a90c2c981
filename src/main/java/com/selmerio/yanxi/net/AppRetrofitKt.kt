/*
 * Exposes one Retrofit instance per service base URL, each built lazily on first use. All of them
 * share AppRetrofit's OkHttp client, so cookies, auth headers and dispatcher limits are common to
 * them all. Each uses Gson converters and RxJava2 call adapters, and touching any of them first
 * initializes AppRetrofit.
 */
@file:JvmName("AppRetrofitKt")

package com.selmerio.yanxi.net

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Read eagerly when this file's class loads, unlike the lazy clients below.
 */
val webHost = AppRetrofit.appHost.web
/**
 * Kotlin lazy is synchronized by default, so the client is built once even if threads race on
 * first access.
 */
val noticeRetrofit by lazy {
    Retrofit.Builder()
            .baseUrl(AppRetrofit.appHost.notice)
            .client(AppRetrofit.okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
val apiRetrofit: Retrofit by lazy {
    Retrofit.Builder()
            .baseUrl(AppRetrofit.appHost.api)
            .client(AppRetrofit.okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
val aiRetrofit by lazy {
    Retrofit.Builder()
            .baseUrl(AppRetrofit.appHost.ai)
            .client(AppRetrofit.okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
val songRetrofit by lazy {
    Retrofit.Builder()
            .baseUrl(AppRetrofit.appHost.song)
            .client(AppRetrofit.okHttp)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
}
