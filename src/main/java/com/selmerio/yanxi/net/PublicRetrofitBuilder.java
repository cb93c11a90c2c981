/*
 * Builds the Retrofit instance for the active UrlProvider's public-app URL, with the shared
 * client, Gson conversion and RxJava2 adapter; RetrofitHolder uses it, despite the name, to back
 * getApiRetrofit.
 */
package com.selmerio.yanxi.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class PublicRetrofitBuilder extends Lambda<Retrofit> implements Function0<Retrofit> {
	public static final PublicRetrofitBuilder INSTANCE = new PublicRetrofitBuilder();

	@Override
	public final Retrofit invoke() {
		return new Retrofit.Builder().baseUrl(NetManager.INSTANCE.getUrls().getPublicAppUrl()).client(NetManager.INSTANCE.getClient()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create()).build();
	}

	PublicRetrofitBuilder() {
		super(0);
	}
}
