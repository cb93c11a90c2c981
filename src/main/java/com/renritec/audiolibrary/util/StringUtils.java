/*
 * Treats null and zero-length character sequences alike as empty.
 */
package com.renritec.audiolibrary.util;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
