/*
 * Keeps pending callbacks in a map keyed by request code. requestPermissions answers at once when
 * every permission is already granted; otherwise it stores the callback and asks the system. The
 * activity must pass its onRequestPermissionsResult here, which removes the callback so that each
 * request answers only once.
 */
package com.selmerio.yanxi.util.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.support.v4.app.ActivityCompat

/** Asks for permissions and answers through the callback once the activity forwards onRequestPermissionsResult. */
object PermissionHandler {
    interface PermissionCallback {
        fun onPermissionGranted()
        fun onPermissionDenied()
    }

    private val callbacks = HashMap<Int, PermissionCallback>()

    @JvmStatic fun requestPermissions(activity: Activity, requestCode: Int, permissions: Array<String>, callback: PermissionCallback) {
        if (permissions.all { ActivityCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onPermissionGranted()
        } else {
            // A second request with the same code replaces the earlier callback, which then never
            // hears back.
            callbacks[requestCode] = callback
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    @JvmStatic fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Codes with no stored callback, such as another component's, are ignored.
        val callback = callbacks.remove(requestCode) ?: return
        // An empty result, as when the request is interrupted, counts as denied. One denial among
        // several permissions denies them all.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) callback.onPermissionGranted()
        else callback.onPermissionDenied()
    }

    @JvmStatic fun openSettings(activity: Activity) {
        // Opens this app's page in system settings, where permissions can be changed by hand.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
