/*
 * Creates a timestamped thumbnails folder under the external cache, or under the internal cache
 * when external storage is unavailable, and returns its path.
 */
package com.selmerio.yanxi.library.videoedit;

import android.content.Context;

import java.io.File;

public class CachePathProvider {
    /** A fresh folder for the thumbnails of one video, under the app's cache dir. */
    public static String getCachePath(Context context) {
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "thumbnails/" + System.currentTimeMillis());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
