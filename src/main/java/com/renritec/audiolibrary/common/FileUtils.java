/*
 * Deletes a file by path, returning false for a null path or a failed delete.
 */
package com.renritec.audiolibrary.common;

import java.io.File;

public class FileUtils {
    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
