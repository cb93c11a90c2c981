/*
 * Failure callback for music downloads that writes the exception message to the app log and
 * discards the error.
 */
package com.selmerio.yanxi.net;

import com.selmerio.base.util.LogUtil;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DownloadFailureLogger extends Lambda<Unit> implements Function1<IOException, Unit> {
	public static final DownloadFailureLogger INSTANCE = new DownloadFailureLogger();

	public final void logError(IOException e) {
		LogUtil.log("下载失败==" + e.getMessage());
	}

	DownloadFailureLogger() {
		super(1);
	}

	@Override
	public Unit invoke(IOException e) {
		logError(e);
		// Returns Unit to satisfy Function1's return contract.
		return Unit.INSTANCE;
	}
}
