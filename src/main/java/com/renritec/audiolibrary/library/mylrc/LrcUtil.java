/*
 * Adapts LrcParser output into LrcLines, keeping each start time and text and dropping the end
 * times and offsets.
 */
package com.renritec.audiolibrary.library.mylrc;

import java.util.ArrayList;
import java.util.List;

public class LrcUtil {
    /** Lyric lines of "[mm:ss.xx]text" data, in start order, time in milliseconds. */
    public static List<LrcLine> readString(String lrc) {
        List<LrcLine> lines = new ArrayList<>();
        for (LrcBean b : LrcParser.parse(lrc)) lines.add(new LrcLine(b.getStart(), b.getLrc()));
        return lines;
    }
}
