/*
 * Builds the Retrofit instance for the active UrlProvider's music URL, with the shared client,
 * Gson conversion and RxJava2 adapter; RetrofitHolder exposes it lazily as getSongRetrofit.
 */
package com.selmerio.yanxi.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class SongRetrofitBuilder extends Lambda<Retrofit> implements Function0<Retrofit> {
	public static final SongRetrofitBuilder INSTANCE = new SongRetrofitBuilder();

	@Override
	public final Retrofit invoke() {
		return new Retrofit.Builder().baseUrl(NetManager.INSTANCE.getUrls().getMusicUrl()).client(NetManager.INSTANCE.getClient()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
	}

	SongRetrofitBuilder() {
		super(0);
	}
}
