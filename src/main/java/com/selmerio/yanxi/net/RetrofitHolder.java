/*
 * Central access point for the Retrofit instances, each built on first access through a
 * synchronized Kotlin lazy wrapping one of the builder lambdas. All of them share NetManager's
 * client, so interceptors, cookies and dispatcher limits apply to every service.
 */
package com.selmerio.yanxi.net;

import kotlin.Lazy;
import kotlin.LazyKt;

import retrofit2.Retrofit;

public final class RetrofitHolder {

	private static final String baseUrl = NetManager.INSTANCE.getUrls().getAppUrl();

	private static final Lazy<Retrofit> noticeRetrofit = LazyKt.lazy(NoticeRetrofitBuilder.INSTANCE);

	/**
	 * The naming is crossed: apiRetrofit uses the public-app URL, while aiRetrofit below uses
	 * getApiUrl.
	 */
	private static final Lazy<Retrofit> apiRetrofit = LazyKt.lazy(PublicRetrofitBuilder.INSTANCE);

	private static final Lazy<Retrofit> aiRetrofit = LazyKt.lazy(ApiRetrofitBuilder.INSTANCE);

	private static final Lazy<Retrofit> songRetrofit = LazyKt.lazy(SongRetrofitBuilder.INSTANCE);

	public static final String getBaseUrl() {
		return baseUrl;
	}


	public static final Retrofit getApiRetrofit() {
		return apiRetrofit.getValue();
	}

	public static final Retrofit getAiRetrofit() {

		return aiRetrofit.getValue();
	}


	public static final Retrofit getSongRetrofit() {

		return songRetrofit.getValue();
	}


}
