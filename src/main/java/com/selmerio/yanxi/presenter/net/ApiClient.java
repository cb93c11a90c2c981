/*
 * Forwards to RetrofitHolder: baseUrl is read once when the class loads, getRetrofit gives the API
 * instance and getCoverClient the song instance.
 */
package com.selmerio.yanxi.presenter.net;

import com.selmerio.yanxi.net.RetrofitHolder;

import retrofit2.Retrofit;

/**
 * Retrofit instances for the main site and for song synthesis.
 */
public final class ApiClient {

	public static final String baseUrl = RetrofitHolder.getBaseUrl();

	private ApiClient() {
	}

	public static Retrofit getRetrofit() {
		return RetrofitHolder.getApiRetrofit();
	}

	public static Retrofit getCoverClient() {
		return RetrofitHolder.getSongRetrofit();
	}
}
