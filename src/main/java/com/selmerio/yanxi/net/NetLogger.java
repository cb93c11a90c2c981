/*
 * Sends HttpLoggingInterceptor output to OkHttp's platform logger at level 4, only while
 * NetManager reports debug mode.
 */
package com.selmerio.yanxi.net;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

final class NetLogger implements HttpLoggingInterceptor.Logger {

	public static final NetLogger INSTANCE = new NetLogger();

	private NetLogger() {
	}


	@Override
	public final void log(String str) {

		if (NetManager.INSTANCE.isDebug()) {
			Platform.get().log(4, str, null);
		}
	}

}
