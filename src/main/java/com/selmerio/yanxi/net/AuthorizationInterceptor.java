/*
 * Adds an Authorization header to outgoing OkHttp requests using a token and token type that
 * mirror the user preferences. The single instance comes from a synchronized Kotlin lazy backed by
 * InstanceInitializer. Its constructor reads both values once and registers a preference listener
 * that refreshes either value whenever its key changes. So a login or a logout that writes the
 * preferences affects later requests without anything holding a reference to the interceptor.
 * NetManager installs it as a network interceptor on the shared client.
 */
package com.selmerio.yanxi.net;

import android.app.Application;
import android.content.SharedPreferences;

import com.selmerio.base.util.LogUtil;
import com.selmerio.yanxi.global.SharedConstant;
import com.selmerio.yanxi.App;
import com.selmerio.yanxi.data.CacheAccessorsKt;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthorizationInterceptor implements Interceptor {
	public static final Companion Companion = new Companion(null);
	/**
	 * LazyKt.lazy with no mode is synchronized, so concurrent first callers still get one
	 * interceptor and one registered listener.
	 */
	private static final Lazy<AuthorizationInterceptor> instanceLazy = LazyKt.lazy(InstanceInitializer.INSTANCE);
	private final String headerName = "Authorization";
	private final String separator = " ";
	/**
	 * Both defaults are overwritten in the constructor by the stored preference values.
	 */
	private String tokenType = "Bearer";
	private String token = "";

	public static final Lazy<AuthorizationInterceptor> getInstanceLazy() {
		return instanceLazy;
	}

	public final void setTokenType(String tokenType) {
		this.tokenType = tokenType;
	}

	public final String getTokenType() {
		return this.tokenType;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	/**
	 * Kept in a field because SharedPreferences holds listeners only weakly; an anonymous listener
	 * passed inline could be collected and stop receiving updates.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
			// Any other key is ignored; only the access token and token type keys refresh the
			// cached header parts.
			if (Intrinsics.areEqual(key, SharedConstant.User.INSTANCE.getACCESS_TOKEN())) {
				AuthorizationInterceptor interceptor = AuthorizationInterceptor.this;
				Application application = App.getInstance().getApplication();
				interceptor.setToken(CacheAccessorsKt.getUserPreferences(application).getAccessToken());
			} else if (Intrinsics.areEqual(key, SharedConstant.User.INSTANCE.getTOKEN_TYPE())) {
				AuthorizationInterceptor interceptor = AuthorizationInterceptor.this;
				Application application = App.getInstance().getApplication();
				interceptor.setTokenType(CacheAccessorsKt.getUserPreferences(application).getTokenType());
				LogUtil.log(String.valueOf(AuthorizationInterceptor.this.getTokenType()));
			}

		}
	};

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Response response;
		// An empty token sends the request unchanged, so after the 401 cleanup in AuthObserver
		// sets the token to "" no Authorization header goes out.
		if (this.token.length() != 0) {
			// header() replaces any Authorization header already present; with type "Bearer" and
			// token "abc" the value is "Bearer abc".
			response = chain.proceed(request.newBuilder().header(this.headerName, this.tokenType + this.separator + this.token).build());
		} else {
			response = chain.proceed(request);
		}

		return response;
	}

	/**
	 * Needs the application instance to be available, since it reads and subscribes to the user
	 * preferences during construction.
	 */
	public AuthorizationInterceptor() {
		Application application = App.getInstance().getApplication();
		this.token = CacheAccessorsKt.getUserPreferences(application).getAccessToken();
		application = App.getInstance().getApplication();
		this.tokenType = CacheAccessorsKt.getUserPreferences(application).getTokenType();
		application = App.getInstance().getApplication();
		CacheAccessorsKt.getUserPreferences(application).registerOnSharedPreferenceChangeListener(this.prefsListener);
	}

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker constructorMarker) {
			this();
		}

		/**
		 * Always returns the same lazily created interceptor.
		 */
		public final AuthorizationInterceptor getInstance() {
			Lazy<AuthorizationInterceptor> lazy = AuthorizationInterceptor.getInstanceLazy();
			return lazy.getValue();
		}
	}
}
