/*
 * Parses LRC lyric text, from a file or a string, into LrcEntry objects sorted by time, and finds
 * the entry that matches a playback time. A line may carry several time tags, and each tag yields
 * its own entry with the line's text. buildLayout later gives an entry its StaticLayout, which
 * sets its height; until then height is 0. findTextAt and findStartTimeAt search LrcBean ranges
 * rather than entries.
 */
package com.selmerio.yanxi.widget.lrcview

import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.renritec.audiolibrary.library.mylrc.LrcBean
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.regex.Pattern

/**
 * Entries are ordered by time alone, so sort() on a list of them puts lyrics in playback order.
 */
class LrcEntry(val time: Long, val text: String) : Comparable<LrcEntry> {
    var isSelected: Boolean = false
    var staticLayout: StaticLayout? = null
        private set
    private var translatedText = ""
    var offset = Float.MIN_VALUE

    val height: Int
        get() = staticLayout?.height ?: 0

    fun buildLayout(paint: TextPaint, width: Int, alignment: Layout.Alignment) {
        // Spaces are stripped from the text before it is wrapped to width, with line spacing 1.0
        // and no extra spacing.
        staticLayout = StaticLayout(text.replace(" ", ""), paint, width, alignment, 1.0f, 0f, false)
    }

    fun compareByTime(other: LrcEntry): Int {
        return (time - other.time).toInt()
    }

    override fun toString(): String {
        return "LrcEntry(text='$text')"
    }

    override operator fun compareTo(other: LrcEntry): Int {
        return compareByTime(other)
    }

    companion object LrcParser {
        /**
         * "SS" is parsed as a millisecond count, so parseLine rescales the fraction as hundredths.
         * Subtracting zeroTime leaves the offset from 00:00.00, so "[01:02.50]" gives 62500.
         */
        private val timeFormat = SimpleDateFormat("[mm:ss.SS]")
        private val zeroTime = timeFormat.parse("[00:00.00]").time

        fun parseFile(lrcFile: File): ArrayList<LrcEntry>? {
            // A missing file gives null, while an IOException partway through keeps and returns
            // the entries parsed so far.
            if (!lrcFile.exists()) {
                return null
            }
            val result = ArrayList<LrcEntry>()
            try {
                val br = BufferedReader(InputStreamReader(FileInputStream(lrcFile), "UTF-8"))
                var line: String? = null
                // The lambda assigns the next line and yields it, so the loop stops at end of
                // stream.
                while ({ line = br.readLine();line }() != null) {
                    val entries = parseLine(line!!)
                    if (entries != null) {
                        result.addAll(entries)
                    }
                }
                br.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Sorting is needed because a line such as "[00:10.00][01:20.00]chorus" adds entries
            // for both times at once, out of order with the lines between them.
            result.sort()
            return result
        }

        fun parseText(lrcText: String): ArrayList<LrcEntry>? {
            // Only an empty string gives null; text with no valid tagged line gives an empty list.
            if (lrcText.isEmpty()) {
                return null
            }
            val result = ArrayList<LrcEntry>()
            // A trailing "\r" left by the split is removed by the trim in parseLine.
            lrcText.split("\\n".toRegex()).forEach {
                val entries = parseLine(it)
                if (entries != null) {
                    result.addAll(entries)
                }
            }
            result.sort()
            return result
        }

        private fun parseLine(line: String): ArrayList<LrcEntry>? {
            val lineTrim = line.trim()
            if (lineTrim.isEmpty()) {
                return null
            }
            // Each field must have exactly two digits, so "[1:02.50]", "[01:02.500]" or a tag like
            // "[ar:name]" makes the whole line be dropped. Group 1 holds all leading tags and
            // group 3 the remaining text, which may be empty.
            val matcher = Pattern
                    .compile("((\\[\\d\\d:\\d\\d\\.\\d\\d\\])+)(.*)")
                    .matcher(lineTrim)
            if (!matcher.matches()) {
                return null
            }
            val times = matcher.group(1)
            val text = matcher.group(3) ?: ""
            val result = ArrayList<LrcEntry>()
            val matcher2 = Pattern
                    .compile("\\[\\d\\d:\\d\\d\\.\\d\\d\\]")
                    .matcher(times)
            while (matcher2.find()) {
                val timeStr = matcher2.group()
                val millis = timeFormat.parse(timeStr).time - zeroTime
                // For "[01:02.50]" the parse gives 62050, because "50" counts as milliseconds.
                // Dropping millis % 1000 leaves 62000, and characters 7 and 8, "50", times 10 add
                // 500.
                val time = millis - millis % 1000 + timeStr.substring(7, 9).toLong() * 10
                val entry = LrcEntry(time, text)
                result.add(entry)
            }
            return result
        }

        fun findLineIndex(entries: List<LrcEntry>, time: Long): Int {
            // Binary search for the last entry whose time is not after the given time, so the list
            // must be sorted. With times 1000, 2000, 3000 and time 2500, mid 1 is returned because
            // 2500 < 3000.
            var lo = 0
            var hi = entries.size
            if (hi == 0) {
                return -1
            }
            while (lo <= hi) {
                val mid = (lo + hi) / 2
                if (time < entries[mid].time) {
                    hi = mid - 1
                } else if (mid + 1 >= entries.size || time < entries[mid + 1].time) {
                    return mid
                } else {
                    lo = mid + 1
                }
            }
            return 0
        }

        /**
         * 返回正好播放到这一句的歌词
         */
        fun findTextAt(entries: List<LrcBean>, time: Long): String {
            // Scans in list order with both ends inclusive, so when two ranges share an end point
            // the earlier bean wins; with no match the result is "".
            entries.forEach {
                if (it.start.toLong() <= time
                        && time <= it.end.toLong())
                    return it.lrc
            }
            return ""
        }
        /**
         * 返回正好播放到这一句的开始时间
         */
        fun findStartTimeAt(entries: List<LrcBean>, time: Long): Long {
            // Same scan as findTextAt; with no match the result is 0, which can't be told apart
            // from a line that starts at 0.
            entries.forEach {
                if (it.start.toLong() <= time
                        && time <= it.end.toLong())
                    return it.start.toLong()
            }
            return 0
        }
    }
}
