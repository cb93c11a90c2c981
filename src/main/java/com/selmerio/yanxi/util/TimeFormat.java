/*
 * Formats a millisecond count as mm:ss; durations of an hour or more wrap, so 3,661,000 ms gives
 * 01:01, and a null argument fails on unboxing.
 */
package com.selmerio.yanxi.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {
    private static String zeroMinutes = "0";
    private static String zeroSeconds = "0";

    public static String formatDuration(Long time) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        return format.format(new Date(time));

    }

}
