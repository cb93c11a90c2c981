/*
 * Answers connectivity questions from ConnectivityManager's active network, and probes a url with
 * a HEAD request. When there is no active network, activeNetworkInfo is null and both connectivity
 * checks return false.
 */
package com.selmerio.yanxi.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.HttpURLConnection
import java.net.URL

object NetUtils {
    private fun activeNetwork(context: Context) =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

    @JvmStatic fun isNetworkAvailable(context: Context) = activeNetwork(context)?.isConnected == true

    /**
     * A connected network of any type other than Wi-Fi, such as mobile data, gives false.
     */
    @JvmStatic fun isWifiConnected(context: Context) = activeNetwork(context)?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true

    /** Whether the address answers without an error status; blocks, so call it off the main thread. */
    @JvmStatic fun isUrlValid(url: String) = try {
        (URL(url).openConnection() as HttpURLConnection).run { requestMethod = "HEAD"; connectTimeout = 5000; readTimeout = 5000; responseCode < 400 }
    } catch (e: Exception) {
        // Malformed urls, non-HTTP schemes that fail the HttpURLConnection cast, 5-second timeouts
        // and IO errors all end here as false.
        false
    }
}
