/*
 * Downloads a list of url-to-file pairs one after another on a new thread, sharing one
 * OkHttpClient, and reports progress over RxBus. ApkDownloader feeds it a single update file and
 * afterwards opens the system installer on it. Live2dDownloader feeds it the Live2D files under
 * filesDir/live2d. The first failing file ends the whole run, and the later files are not fetched.
 */
package com.selmerio.yanxi.presenter.download

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import cn.fenbenex.rxbus.RxBus
import com.selmerio.yanxi.AppHelper
import com.selmerio.yanxi.entity.net.VersionUpdateVO
import com.selmerio.yanxi.presenter.download.model.DownloadProgress
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import kotlin.concurrent.thread

private val client = OkHttpClient()

/**
 * Fetches each url into its file in turn on a background thread. Progress goes to the RxBus tag
 * "live2d_download_progress", then 0 to "live2d_download_finish", or to "live2d_download_error".
 */
private fun downloadAll(files: List<Pair<String, File>>) = thread {
    var last = -1
    try {
        files.forEachIndexed { index, (url, file) ->
            client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body()
                // A non-success status or a missing body is thrown as an IOException, so it ends
                // up on the error tag.
                if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code()} for $url")
                val total = body.contentLength()
                var current = 0L
                file.parentFile.mkdirs()
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            current += read
                            // Each file counts for an equal share of 100: with two files, halfway
                            // through the second gives (1 + 0.5) * 100 / 2 = 75. When the length
                            // is unknown the fraction is 0, so the percent only moves from one
                            // file to the next.
                            val percent = ((index + if (total > 0) current.toFloat() / total else 0f) * 100 / files.size).toInt()
                            // Repeated values are skipped, and 100 is held back so that it is
                            // posted only once every file has been written.
                            if (percent != last && percent < 100) RxBus.post("live2d_download_progress", DownloadProgress(total, current, percent))
                            last = percent
                        }
                    }
                }
            }
        }
        RxBus.post("live2d_download_progress", DownloadProgress(100, 100, 100))
        RxBus.post("live2d_download_finish", 0)
    } catch (e: IOException) {
        RxBus.post("live2d_download_error", 0)
    }
}

/** Downloads the app update from url into the download folder and opens the installer on it. */
class ApkDownloader(private val activity: Activity, private val url: String) {
    private val file = File(AppHelper.DOWNLOAD_DIR, "update.apk")

    /** True when version, such as "2.0.90" or "v2.1", is above the installed version. */
    fun isNewVersion(version: String): Boolean {
        // Every run of digits is one part, so "v2.1" gives [2, 1], and missing parts count as 0.
        // Against 2.0.90 the second part decides, since 1 - 0 > 0; 2.1 against 2.1.0 is not newer.
        val remote = Regex("\\d+").findAll(version).map { it.value.toInt() }.toList()
        val local = Regex("\\d+").findAll(AppHelper.getVersionName()).map { it.value.toInt() }.toList()
        for (i in 0 until maxOf(remote.size, local.size)) {
            val diff = remote.getOrElse(i) { 0 } - local.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }

    fun startDownload() {
        downloadAll(listOf(url to file))
    }

    fun install() {
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Below API 24 a file uri is used. From 24 on, the file is shared through the FileProvider
        // authority, and the read grant lets the installer open it.
        val uri = if (Build.VERSION.SDK_INT < 24) Uri.fromFile(file) else FileProvider.getUriForFile(activity, "com.selmerio.yanxi.FileProvider", file)
        activity.startActivity(intent.setDataAndType(uri, "application/vnd.android.package-archive"))
    }
}

/** Downloads the Live2D files the version check lists into the app's live2d folder. */
class Live2dDownloader(private val application: Application, private val files: List<VersionUpdateVO.Data.Live2dFile>) {
    fun download() {
        downloadAll(files.map { it.fileurl to File(application.filesDir, "live2d/" + it.name) })
    }
}
