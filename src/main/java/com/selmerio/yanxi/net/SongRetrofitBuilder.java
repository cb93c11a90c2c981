package com.selmerio.yanxi.net;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Retrofit;

final class SongRetrofitBuilder extends Lambda implements Function0<Retrofit> {
	public static final SongRetrofitBuilder INSTANCE = new SongRetrofitBuilder();

	@Override
	public final Retrofit invoke() {
		return new Retrofit.Builder().baseUrl(NetManager.INSTANCE.getUrls().getMusicUrl()).client(NetManager.INSTANCE.getClient()).addConverterFactory(j.b.a.a_2.XV()).addCallAdapterFactory(j.a.a.h_2.XU()).build();
	}

	SongRetrofitBuilder() {
		super(0);
	}
}
