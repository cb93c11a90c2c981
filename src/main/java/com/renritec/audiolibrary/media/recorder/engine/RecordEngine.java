/*
 * Wraps one AudioRecord through a fixed cycle: init builds it, prepare starts capture, setPath
 * starts a writer thread, and stop ends the loop, waits for the thread and releases the recorder.
 * The writer thread owns the file. It writes a placeholder header, appends every buffer read while
 * not paused and measures its loudness, then rewrites the header with the final size. volume and
 * decibel are volatile so that other threads can poll them during recording.
 */
package com.renritec.audiolibrary.media.recorder.engine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.renritec.audiolibrary.recorder.WavHeader;

import java.io.File;
import java.io.RandomAccessFile;

/** Records 44.1 kHz mono 16-bit microphone audio into a WAV file; pause drops the samples read meanwhile. */
public class RecordEngine {
    public interface RecordingController {
        void onResume();
        void onPause();
        void onStop();
        void enableMonitor();
        void disableMonitor();
    }

    private static final int RATE = 44100;
    private AudioRecord record;
    private int bufferSize;
    /**
     * These flags are written by the caller's thread and read by the writer loop, hence volatile.
     * Clearing recording is what ends the loop.
     */
    private volatile boolean recording, paused;
    private volatile int volume, decibel;
    /**
     * Only the writer thread updates this during a take. stop reads it after join, which makes the
     * final count visible.
     */
    private long dataSize;
    private Thread thread;
    private boolean denoise;

    public void init() {
        release();
        // The buffer is at least 4096 bytes. getMinBufferSize returns a negative error code for
        // unsupported settings, which max also covers.
        bufferSize = Math.max(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
        // VOICE_COMMUNICATION lets the platform apply its voice processing. setDenoise only takes
        // effect at the next init.
        record = new AudioRecord(denoise ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC,
                RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
    }

    public void prepare() {
        try {
            record.startRecording();
            recording = true;
            paused = false;
        } catch (Exception e) {
            recording = false;
        }
    }

    public void setPath(String path) {
        // Without a successful prepare, no thread is started and no file is created.
        if (!recording) return;
        final File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        dataSize = 0;
        thread = new Thread(() -> write(file));
        thread.start();
    }

    private void write(File file) {
        byte[] buf = new byte[bufferSize];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Truncates any earlier file so that a shorter take leaves no old bytes behind.
            out.setLength(0);
            out.write(header(0));
            while (recording) {
                int n = record.read(buf, 0, buf.length);
                // Reads made while paused are discarded, so the file joins the audio from before
                // and after the pause with no gap.
                if (n <= 0 || paused) continue;
                out.write(buf, 0, n);
                dataSize += n;
                long sum = 0;
                for (int i = 0; i + 1 < n; i += 2) {
                    // Samples are little-endian 16-bit: the low byte is masked and the high byte
                    // is sign-extended.
                    short s = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
                    sum += (long) s * s;
                }
                double rms = Math.sqrt(sum / (double) Math.max(1, n / 2));
                // volume is the RMS as a share of full scale, so an RMS of 16384 gives 50.
                volume = (int) (rms * 100 / 32768);
                // Decibels are relative to one sample unit, so an RMS of 1000 gives 60.
                decibel = rms > 1 ? (int) (20 * Math.log10(rms)) : 0;
            }
            out.seek(0);
            // Rewriting the header after the loop stores the real sizes: a one-second take of
            // 88200 bytes gives a chunk size of 36 + 88200.
            out.write(header(dataSize));
        } catch (Exception ignored) {
        }
    }

    private static byte[] header(long size) throws java.io.IOException {
        WavHeader h = new WavHeader();
        // 36 is the header's 44 bytes minus the 8 bytes of the RIFF id and size fields.
        h.chunkSize = (int) (36 + size);
        h.fmtChunkSize = 16;
        h.audioFormat = 1;
        h.channels = 1;
        h.sampleRate = RATE;
        h.bitsPerSample = 16;
        h.blockAlign = 2;
        h.byteRate = RATE * 2;
        h.dataSize = (int) size;
        return h.toByteArray();
    }

    public boolean isRecording() {
        return recording;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /** Ends the take and completes the WAV header; false when nothing was captured. */
    public boolean stop() {
        recording = false;
        try {
            // Joining before release keeps the recorder alive until the writer's last read and
            // header rewrite are done.
            if (thread != null) thread.join();
        } catch (InterruptedException ignored) {
        }
        thread = null;
        release();
        return dataSize > 0;
    }

    public void release() {
        recording = false;
        if (record != null) {
            try {
                // AudioRecord.stop throws when the recorder never started, so the exception is
                // ignored and release still runs.
                record.stop();
            } catch (Exception ignored) {
            }
            record.release();
            record = null;
        }
    }

    public void setDenoise(boolean denoise) {
        this.denoise = denoise;
    }

    public int getVolume() {
        return volume;
    }

    public int getDecibel() {
        return decibel;
    }
}
