/*
 * OkHttp interceptor that forwards the request unchanged and swaps the response body for a
 * ProgressResponseBody. The listener then sees bytes as the caller reads them; FileDownloader
 * installs one per download client.
 */
package com.selmerio.yanxi.net;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class ProgressInterceptor implements Interceptor {
	private final Function3<Long, Long, Boolean, Unit> progressListener;

	@Override
	public Response intercept(Interceptor.Chain chain) throws IOException {
		Response originResponse = chain.proceed(chain.request());
		Response.Builder builder = originResponse.newBuilder();
		ResponseBody body = originResponse.body();
		// A response without a body throws NullPointerException here.
		if (body == null) {
			Intrinsics.throwNpe();
		}

		// Status, headers and all other fields come from the original response; only the body is
		// replaced.
		Response response = builder.body(new ProgressResponseBody(body, this.progressListener)).build();
		return response;
	}

	public ProgressInterceptor(Function3<? super Long, ? super Long, ? super Boolean, Unit> progressListener) {
		this.progressListener = (Function3) progressListener;
	}
}
