/*
 * Holds the process-wide networking setup: the URL set, plus one OkHttp client shared by all
 * Retrofit builders. Everything is built in static initialization on first use of the class. That
 * step also creates the AuthorizationInterceptor singleton, which reads user preferences, so the
 * application must already be available.
 */
package com.selmerio.yanxi.net;

import com.selmerio.yanxi.net.cookie.PersistenceCookieJar;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetManager {

	private static final boolean isDebug = false;

	public static final NetManager INSTANCE = new NetManager();

	/**
	 * isDebug is a compile-time false, so ReleaseUrls is the active provider.
	 */
	private static final UrlProvider urls = isDebug ? TestUrls.INSTANCE : ReleaseUrls.INSTANCE;

	private static final HttpLoggingInterceptor loggingInterceptor;

	private static final PersistenceCookieJar cookieJar;
	private static final OkHttpClient client;

	static {

		loggingInterceptor = new HttpLoggingInterceptor(NetLogger.INSTANCE).setLevel(HttpLoggingInterceptor.Level.BODY);
		cookieJar = new PersistenceCookieJar();
		// The logging interceptor is an application interceptor and runs before the network-level
		// AuthorizationInterceptor, so logged requests do not show the added Authorization header.
		client = new OkHttpClient.Builder()
				.cookieJar(cookieJar)
				.addInterceptor(loggingInterceptor)
				.retryOnConnectionFailure(true)
				.addNetworkInterceptor(AuthorizationInterceptor.Companion.getInstance())
				.connectTimeout(30, TimeUnit.SECONDS)
				.readTimeout(30, TimeUnit.SECONDS)
				.writeTimeout(20, TimeUnit.MINUTES)
				.build();

		// Concurrency limits of the shared client's dispatcher
		Dispatcher dispatcher = client.dispatcher();
		dispatcher.setMaxRequests(64);
		dispatcher.setMaxRequestsPerHost(16);

	}

	private NetManager() {

	}


	public final boolean isDebug() {
		return isDebug;
	}


	public final UrlProvider getUrls() {
		return urls;
	}


	public final OkHttpClient getClient() {
		return client;
	}


}
