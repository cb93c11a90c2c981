/*
 * Wraps one MediaMetadataRetriever opened on a path. The numeric getters parse metadata strings
 * and turn any failure into 0, and release frees the retriever when the reader is done.
 */
package com.selmerio.yanxi.library.videoedit;

import android.media.MediaMetadataRetriever;

/** Reads the length and frame size of a video or audio file. */
public class VideoInfoReader {
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public VideoInfoReader(String path) {
        try {
            // A bad path is swallowed, so the reader is still built and every getter then reports
            // 0 or null.
            retriever.setDataSource(path);
        } catch (RuntimeException ignored) {
        }
    }

    private int read(int key) {
        try {
            // parseInt(null) throws NumberFormatException, a RuntimeException, so a missing key
            // reads as 0.
            return Integer.parseInt(retriever.extractMetadata(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Length in ms as the file states it; null when unknown. */
    public String getDuration() {
        try {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public int getVideoLength() {
        return read(MediaMetadataRetriever.METADATA_KEY_DURATION);
    }

    public long readDuration() {
        // Same value as getVideoLength, widened to long.
        return getVideoLength();
    }

    public int getVideoWidth() {
        return read(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
    }

    public int getVideoHeight() {
        return read(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
    }

    public void release() {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
