/*
 * Wraps a ResponseBody so that every read from its source reports progress to a listener. The
 * listener receives the bytes read so far, the content length and whether the end was reached.
 * Length and type pass straight through to the wrapped body. The counting source is created on the
 * first source() call and cached, so all reads go through one wrapper with one running total.
 */
package com.selmerio.yanxi.net;

import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public final class ProgressResponseBody extends ResponseBody {
	
	private final ResponseBody responseBody;
	private final Function3<Long, Long, Boolean, Unit> progressListener;
	private BufferedSource bufferedSource;
	
	public final Function3<Long, Long, Boolean, Unit> getProgressListener() {
		return this.progressListener;
	}
	
	@Override
	public long contentLength() {
		return this.responseBody.contentLength();
	}
	
	@Override
	public MediaType contentType() {
		return this.responseBody.contentType();
	}
	
	@Override
	public BufferedSource source() {
		BufferedSource source = this.responseBody.source();
		// Each call allocates a counter, but only the one captured by the first call's wrapper is
		// ever updated.
		final Ref.LongRef totalBytes = new Ref.LongRef();
		totalBytes.element = 0L;
		// Caching the buffered source keeps later calls from wrapping the raw source again and
		// restarting the count.
		if (this.bufferedSource == null) {
			this.bufferedSource = Okio.buffer(new ForwardingSource(source) {
				@Override
				public long read(Buffer sink, long byteCount) throws IOException {
					long read = super.read(sink, byteCount);
					Ref.LongRef total = totalBytes;
					// End of stream returns -1 and adds nothing. For a 100-byte body read as 64
					// and 36, the calls are (64,100,false), (100,100,false), then (100,100,true).
					long increment = read != -1L ? read : 0L;
					total.element += increment;
					Function3<Long, Long, Boolean, Unit> listener = ProgressResponseBody.this.getProgressListener();
					if (listener != null) {
						// contentLength() can be -1 when the server gives no length, so listeners
						// cannot assume a real total.
						listener.invoke(totalBytes.element, ProgressResponseBody.this.contentLength(), read == -1L);
					}
					return read;
				}
			});
		}
		
		BufferedSource result = this.bufferedSource;
		if (result == null) {
			Intrinsics.throwNpe();
		}
		
		return result;
	}
	
	public ProgressResponseBody(ResponseBody responseBody, Function3<? super Long, ? super Long, ? super Boolean, Unit> progressListener) {
		super();
		this.responseBody = responseBody;
		this.progressListener = (Function3) progressListener;
	}
}
