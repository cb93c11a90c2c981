/*
 * Progress callback for downloads that need none; FileDownloader.downloadMusic passes it so
 * ProgressResponseBody can still invoke a listener.
 */
package com.selmerio.yanxi.net;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

final class NoOpProgressListener extends Lambda<Unit> implements Function3<Long, Long, Boolean, Unit> {
	public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

	/**
	 * The first argument actually receives the running byte total from ProgressResponseBody, not a
	 * percentage.
	 */
	public final void onProgress(long percentage, long currentLength, boolean isDone) {
	}

	NoOpProgressListener() {
		super(3);
	}

	@Override
	public Unit invoke(Long percentage, Long currentLength, Boolean isDone) {
		// The unboxing calls throw if any argument is null.
		onProgress(percentage.longValue(), currentLength.longValue(), isDone);
		return Unit.INSTANCE;
	}
}
