// Stand-in for AndroidUtilCode 1.x DeviceUtils: maker, model and SDK level from Build.
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // Only the ends are trimmed here; the library also removes the whitespace inside the model
        // name.
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
