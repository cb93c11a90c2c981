/*
 * Static lookups of the app's version name, the ANDROID_ID setting and the Wi-Fi MAC address, each
 * read through the Context passed in.
 */
package com.selmerio.yanxi.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceInfo {

    public static String getVersionName(Context context) {
        // Returned as is when context is null or the package lookup throws.
        String version = "unknow";
        if (context != null) {
            try {
                PackageManager manager = context.getPackageManager();
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        return version;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id;
    }

    /**
     * The annotation only silences the lint check for the Wi-Fi permission; it grants nothing at
     * run time.
     */
    @SuppressLint("MissingPermission")
    public static String getMacAddress2(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }


}
