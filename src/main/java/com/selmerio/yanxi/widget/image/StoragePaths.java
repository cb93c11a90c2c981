/*
 * Resolves and creates the folders that images are saved to. getImageDir starts from the external
 * storage root when external storage is mounted, and from the app cache folder otherwise, then
 * appends the given subfolder and creates it. If that fails, it tries a folder on the second
 * storage volume, found by reflection. It returns null when no folder can be created.
 */
package com.selmerio.yanxi.widget.image;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class StoragePaths {

    /**
     * Gives the "img" folder, for example "<sdcard>/MUTA/img/".
     */
    public static String getImageCacheDir(Context context) {
        return getImageDir("img", context);
    }

    public static boolean isExternalMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only when external
        // storage is mounted for reading and writing.
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static String getImageDir(String dirType, Context context) {
        String result = null;
        StringBuilder stringBuilder = new StringBuilder();

        if (isExternalMounted()) {
            // 外部存储空间主目录
            String root = getExternalRootPath();
            stringBuilder.append(root);
        } else {
            // 无外部存储时使用应用缓存目录
            String path = getCachePath(context);
            stringBuilder.append(path);
        }

        // Both base paths end with a separator, so the result looks like "<sdcard>/MUTA/img/". It
        // also ends with a separator, so callers can append a file name directly.
        stringBuilder.append(dirType).append(File.separator);
        result = stringBuilder.toString();

        if (!ensureDirExists(result)) {
            List<String> storageVolumes = getStorageVolumes(
                    context);
            // The fallback needs at least two volumes because index 1 is used. For example, a
            // second volume "<volume2>" gives "<volume2>/MUTA/img/".
            if (storageVolumes != null && storageVolumes.size()>=2) {
                // 改用第二个存储卷
                result = getStorageVolumes(context).get(1) + File.separator + "MUTA"
                        + File.separator + dirType + File.separator;
                if (!ensureDirExists(result))
                    result = null;
            } else {
                result = null;
            }
        }
        return result;
    }

    public static List<String> getStorageVolumes(
            Context context) {
        StorageManager storageManager;
        List<String> volumes = new ArrayList<String>();
        storageManager = (StorageManager) context
                .getSystemService(Context.STORAGE_SERVICE);
        Method methodGetPaths = null;
        try {
            // The method is looked up by name through reflection. Any reflection failure caught
            // below leaves the list empty, which getImageDir treats as having no fallback.
            methodGetPaths = StorageManager.class.getMethod(
                    "getVolumePaths");

            methodGetPaths.setAccessible(true);

            Object result = methodGetPaths.invoke(storageManager);

            for (int i = 0; i < ((String[]) result).length; i++) {

                volumes.add(((String[]) result)[i]);
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return volumes;
    }

    public static boolean ensureDirExists(String dirPath) {
        boolean isSuc = false;
        File file = new File(dirPath);
        // A plain file at the path makes mkdirs fail, so the result is false. An existing
        // directory returns true without creating anything.
        if (!file.exists() || !file.isDirectory()) {
            isSuc = file.mkdirs();
        } else {
            isSuc = true;
        }
        return isSuc;
    }

    /**
     * /<sdcard>/MUTA/
     */
    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "MUTA" + File.separator;
    }

    /**
     * /<cache-dir>/
     */
    public static String getCachePath(Context context) {
        String cachePath = null;
        File cache = context.getCacheDir();
        // When getCacheDir returns null, the result stays null.
        if (cache != null)
            cachePath = cache.getAbsolutePath() + "/";

        return cachePath;
    }

}
