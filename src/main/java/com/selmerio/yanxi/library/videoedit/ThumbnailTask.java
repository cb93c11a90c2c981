/*
 * Background frame extractor: start runs it on a new thread. That thread opens the video, steps
 * through count times spaced evenly from start, scales each frame to width by height, writes it as
 * a JPEG into dir, and sends the path and time to the handler. stop sets a volatile flag that is
 * checked before each frame and before each send, so the frames after it are skipped.
 */
package com.selmerio.yanxi.library.videoedit;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;

/** Takes count evenly spaced frames of a video between start and end (ms), saves them and posts each as a what-0 VideoEditInfo message. */
public class ThumbnailTask implements Runnable {
    private final int width, height, count;
    private final Handler handler;
    private final String videoPath, dir;
    private final long start, end;
    private volatile boolean stopped;

    public ThumbnailTask(int width, int height, Handler handler, String videoPath, String dir, long start, long end, int count) {
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.videoPath = videoPath;
        this.dir = dir;
        this.start = start;
        this.end = end;
        this.count = count;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Example: start 0, end 10000 and count 10 give frames at 0, 1000 and so on up to
            // 9000, so the end time itself is never taken. A count of 0 extracts nothing.
            long step = count > 0 ? (end - start) / count : 0;
            for (int i = 0; i < count && !stopped; i++) {
                long time = start + i * step;
                // Times here are in ms, but the retriever takes microseconds. CLOSEST_SYNC picks
                // the nearest sync frame, so the image may come from a slightly different time.
                Bitmap frame = retriever.getFrameAtTime(time * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // Frames the retriever can't produce are skipped, so fewer than count messages may
                // arrive.
                if (frame == null) continue;
                Bitmap scaled = Bitmap.createScaledBitmap(frame, width, height, true);
                // The timestamp plus the index keeps file names unique within a run.
                File file = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
                }
                if (!stopped) handler.obtainMessage(0, new VideoEditInfo(file.getAbsolutePath(), time)).sendToTarget();
            }
        } catch (Exception ignored) {
        } finally {
            try { retriever.release(); } catch (java.io.IOException ignored) { }
        }
    }

    public void start() {
        new Thread(this).start();
    }

    public void stop() {
        stopped = true;
    }
}
