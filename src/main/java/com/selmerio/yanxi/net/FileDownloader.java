/*
 * Downloads a URL into a file with a fresh OkHttp client per call that reports progress through
 * ProgressInterceptor. download() builds the call, enqueues it from the AsyncTask thread pool and
 * returns the call right away so callers can cancel it. Results arrive on OkHttp's callback
 * thread: a failure goes to onFailure, and a success body is streamed into the target file.
 * downloadMusic() derives the cache path for a song or cover, refuses paths that resolve outside
 * the cache directory, and skips files that already exist.
 */
package com.selmerio.yanxi.net;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public final class FileDownloader {

	public static final Call download(String url,
			final File file,
			final Function1<? super IOException, Unit> onFailure,
			Function3<? super Long, ? super Long, ? super Boolean, Unit> onProgress) {
		// A new client per download keeps the progress interceptor tied to this caller's listener
		// instead of the shared client.
		OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new ProgressInterceptor(onProgress)).retryOnConnectionFailure(true).connectTimeout(15, TimeUnit.SECONDS).build();
		Call call = null;
		// An empty URL never reaches OkHttp: onFailure gets an IOException and the method returns
		// null instead of a call.
		if (url.length() == 0) {
			if (onFailure != null) {
				onFailure.invoke(new IOException("空链接"));
			}
		} else {
			call = okHttpClient.newCall(new Request.Builder().url(url).build());
			final Call downloadCall = call;
			// Wraps the enqueue in a Function0 so it can be handed to the executor below as a
			// Runnable.
			final class DownloadTask extends Lambda<Unit> implements Function0<Unit> {
				public final void enqueue() {
					downloadCall.enqueue(new Callback() {
						@Override
						public void onFailure(Call requestCall, IOException e) {
							if (onFailure != null) {
								onFailure.invoke(e);
							}
						}

						@Override
						public void onResponse(Call requestCall, Response response) throws IOException {
							// A non-2xx response is closed without writing anything and reported
							// as an IOException carrying the status, for example "HTTP 404".
							if (!response.isSuccessful()) {
								response.close();
								if (onFailure != null) {
									onFailure.invoke(new IOException("HTTP " + response.code()));
								}
								return;
							}
							ResponseBody body = response.body();
							BufferedSource source;
							InputStream stream;
							if (body != null && (source = body.source()) != null) {
								stream = source.inputStream();
							} else {
								stream = null;
							}
							if (stream == null) {
								Intrinsics.throwNpe();
							}
							File target = file;
							// Missing parent directories are created, and an existing file is
							// deleted so the new download fully replaces it.
							if (!target.getParentFile().exists()) {
								target.getParentFile().mkdirs();
							}
							if (target.exists()) {
								target.delete();
							}
							FileOutputStream output = new FileOutputStream(target);
							// 131072 bytes is a 128 KiB copy buffer; each read pulls through
							// ProgressResponseBody and fires the progress listener.
							byte[] buffer = new byte[131072];
							try {
								for (int read = stream.read(buffer); read >= 0; read = stream.read(buffer)) {
									output.write(buffer, 0, read);
								}
							} catch (IOException e) {
								output.close();
								target.delete();
								throw e;
							}
							output.flush();
							output.close();
							stream.close();
						}
					});
				}

				DownloadTask() {
					super(0);
				}

				@Override
				public Unit invoke() {
					enqueue();
					return Unit.INSTANCE;
				}
			}
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new DownloadTask()::invoke);
		}

		return call;
	}

	public static final void downloadMusic(String httpUrl, String musicName, String signature, boolean isSong) {
		File file;
		String baseDir;
		if (isSong) {
			baseDir = com.selmerio.yanxi.AppHelper.SONG_CACHE_DIR;
		} else {
			baseDir = com.selmerio.yanxi.AppHelper.CORVER_CACHE_DIR;
		}
		// The name is appended directly, so baseDir must end with a separator for the file to land
		// inside that directory.
		file = new File(baseDir + musicName + '_' + signature);

		// A name such as "../x" that resolves outside the cache directory makes the method return
		// without downloading.
		if (!isWithinDir(baseDir, file)) {
			return;
		}

		if (!file.exists()) {
			download(httpUrl, file, DownloadFailureLogger.INSTANCE, NoOpProgressListener.INSTANCE);
		}

	}

	/**
	 * Resolves the directory baseDir denotes by appending "x" and taking the parent: "/c/songs/"
	 * gives "/c/songs", and "/c/songs" gives "/c". It then checks that the canonical file path
	 * starts with that directory plus a separator. Any IOException during canonicalization counts
	 * as outside.
	 */
	private static boolean isWithinDir(String baseDir, File file) {
		try {
			String dir = new File(baseDir + "x").getAbsoluteFile().getParentFile().getCanonicalPath();
			String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
			return file.getCanonicalPath().startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

}
