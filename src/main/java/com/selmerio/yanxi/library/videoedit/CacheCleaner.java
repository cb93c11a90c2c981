/*
 * Recursive delete that removes children first, because File.delete fails on a folder that still
 * holds files.
 */
package com.selmerio.yanxi.library.videoedit;

import java.io.File;

public class CacheCleaner {
    /** Deletes a file or a folder with all it holds. */
    public static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteFile(child);
        file.delete();
    }
}
