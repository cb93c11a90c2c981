/*
 * Uploads PutObject entries to one bucket through a lazily built OSSClient, whose STS credentials
 * come from the backend's api url, and reports each entry through an RxJava Observable. put makes
 * the blocking PutObject call inside fromCallable, marks the entry SUCCESS or ERROR and emits that
 * same object, so an SDK failure does not end the stream. upload runs files one at a time, in
 * order, on whatever scheduler the caller subscribes on. uploadAll subscribes each put on the io
 * scheduler and emits in order of completion. When the yanxi.server property is set, both the
 * client traffic and the returned urls go through that server.
 */
package com.selmerio.yanxi.util

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.selmerio.base.AppContext
import com.selmerio.yanxi.net.NetManager
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.net.URI

/**
 * Uploads local files to the app's OSS bucket with tokens from the app's backend. Each PutObject is
 * emitted once it is SUCCESS, with its url and result set, or ERROR.
 */
object UploadManager {
    /**
     * Every object is put into this bucket under its PutObject.key.
     */
    private const val BUCKET = "yanxi-upload"
    /** The custom domain bound to the bucket (CNAME). */
    private const val ENDPOINT = "https://oss.musicapp.example/"
    /**
     * Follows the same system property as the app's hosts, so a local server takes the uploads too, as the proxy the
     * domain is reached through (the SDK leaves the bucket out of the URL of an IP endpoint), and serves them under the bucket's path.
     */
    private val proxy = System.getProperty("yanxi.server")?.let { URI(it) }

    /**
     * Built on the first upload, so AppContext and NetManager are read then rather than when the
     * object loads.
     */
    private val client by lazy {
        val conf = ClientConfiguration()
        // Only the host and port of the property's URI reach the SDK configuration.
        proxy?.let { conf.proxyHost = it.host; conf.proxyPort = it.port }
        // Through the proxy, the endpoint switches to plain http and keeps the custom domain as
        // its host.
        val endpoint = if (proxy != null) ENDPOINT.replaceFirst("https://", "http://") else ENDPOINT
        OSSClient(AppContext.get(), endpoint, OSSAuthCredentialsProvider(NetManager.INSTANCE.urls.apiUrl + "oss/sts"), conf)
    }

    /** Uploads the files one after another, emitting them in the given order. */
    @JvmStatic fun upload(files: List<PutObject>): Observable<PutObject> = Observable.fromIterable(files).concatMap { put(it) }

    /**
     * Single-file form of the sequential upload.
     */
    @JvmStatic fun upload(file: PutObject) = upload(listOf(file))

    /** Uploads the files at the same time, emitting each as it finishes. */
    @JvmStatic fun uploadAll(files: List<PutObject>): Observable<PutObject> = Observable.fromIterable(files).flatMap { put(it).subscribeOn(Schedulers.io()) }

    /**
     * This call blocks. With upload it runs on the subscriber's thread, so subscribe off the main
     * thread.
     */
    private fun put(file: PutObject) = Observable.fromCallable {
        try {
            file.result = client.putObject(PutObjectRequest(BUCKET, file.key, file.path))
            // With a proxy, the url comes from resolving BUCKET/key against the proxy URI.
            // Otherwise the SDK builds the public object url from the bucket and key.
            file.url = proxy?.resolve("$BUCKET/${file.key}")?.toString() ?: client.presignPublicObjectURL(BUCKET, file.key)
            file.state = PutObject.State.SUCCESS
        } catch (e: ClientException) {
            file.state = PutObject.State.ERROR
        } catch (e: ServiceException) {
            file.state = PutObject.State.ERROR
        }
        // The same instance is emitted, so callers see the new state on their own object.
        file
    }
}
