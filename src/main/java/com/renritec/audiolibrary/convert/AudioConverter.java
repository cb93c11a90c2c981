/*
 * Each call starts its own thread, so results of overlapping conversions may arrive in any order.
 * Exactly one callback runs per call, always on the main thread.
 */
package com.renritec.audiolibrary.convert;

import android.os.Handler;
import android.os.Looper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a WAV file into raw PCM (the data after the 44-byte header) off the main thread. */
public class AudioConverter {
    public static void convert(final String wavPath, final String pcmPath, final ConvertCallback callback) {
        new Thread(() -> {
            boolean ok;
            try (InputStream in = new FileInputStream(wavPath); OutputStream out = new FileOutputStream(pcmPath)) {
                // Exactly 44 bytes are skipped, the size of a header that holds only the RIFF, fmt
                // and data chunk headers.
                ok = in.skip(44) == 44;
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                // Any open, read or write error reports failure, and a partial output file may
                // remain.
                ok = false;
            }
            final boolean success = ok;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (success) callback.onConvertSuccess();
                else callback.onConvertFailure();
            });
        }).start();
    }
}
