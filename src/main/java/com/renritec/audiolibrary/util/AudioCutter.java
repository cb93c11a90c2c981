/*
 * The duration comes from MediaMetadataRetriever in milliseconds. The chosen byte range is copied
 * verbatim, with no header or frame handling.
 */
package com.renritec.audiolibrary.util;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

/** Cuts [startSec, endSec) out of a constant-bitrate audio file (mp3) by its byte share of the length. */
public class AudioCutter {
    public static boolean cutAudio(String src, String dst, int startSec, int endSec) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try (RandomAccessFile in = new RandomAccessFile(src, "r"); FileOutputStream out = new FileOutputStream(dst)) {
            retriever.setDataSource(src);
            long ms = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            long size = new File(src).length();
            if (ms <= 0 || endSec <= startSec) return false;
            // Example: a 6000000-byte file lasting 300000 ms, cut from 30 to 60 s, copies bytes
            // 600000 to 1200000. Both ends are capped at the file size.
            long from = Math.min(size, size * startSec * 1000 / ms), to = Math.min(size, size * endSec * 1000 / ms);
            in.seek(from);
            byte[] buf = new byte[8192];
            for (long left = to - from; left > 0; ) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                // Copying stops early if the file ends before the computed end offset.
                if (n < 0) break;
                out.write(buf, 0, n);
                left -= n;
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }
}
