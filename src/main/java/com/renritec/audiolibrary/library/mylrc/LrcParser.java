/*
 * Turns LRC text into LrcBeans sorted by start time. A line may carry several time tags, and each
 * tag becomes its own entry sharing that line's text. A TreeMap keyed by milliseconds sorts the
 * entries, and a later line with the same time replaces the earlier one.
 */
package com.renritec.audiolibrary.library.mylrc;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LrcParser {
    private static final Pattern LINE = Pattern.compile("((?:\\[\\d+:\\d+(?:\\.\\d+)?\\])+)(.*)");
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:\\.(\\d+))?\\]");

    /** Lines "[mm:ss.xx]text" by start time; each ends where the next starts, the last at its own start. */
    public static List<LrcBean> parse(String data) {
        TreeMap<Long, String> lines = new TreeMap<>();
        for (String raw : data == null ? new String[0] : data.split("\n")) {
            Matcher m = LINE.matcher(raw.trim());
            // Null input gives an empty list, and lines that do not begin with a time tag are
            // skipped.
            if (!m.matches()) continue;
            Matcher t = TIME.matcher(m.group(1));
            while (t.find()) {
                String f = t.group(3) == null ? "" : t.group(3);
                // Fraction digits are padded or cut to three: [01:02.5] gives 60000 + 2000 + 500 =
                // 62500 ms, and [01:02.345] gives 62345.
                lines.put(Long.parseLong(t.group(1)) * 60000 + Long.parseLong(t.group(2)) * 1000
                        + Long.parseLong((f + "000").substring(0, 3)), m.group(2).trim());
            }
        }
        List<LrcBean> list = new ArrayList<>();
        Long[] starts = lines.keySet().toArray(new Long[0]);
        for (int i = 0; i < starts.length; i++)
            list.add(new LrcBean(starts[i], starts[i < starts.length - 1 ? i + 1 : i], lines.get(starts[i])));
        return list;
    }
}
