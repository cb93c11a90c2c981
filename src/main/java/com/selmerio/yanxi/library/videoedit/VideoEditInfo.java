/*
 * Value that ThumbnailTask passes to its handler: the image path and the time in ms. toString
 * prints both fields.
 */
package com.selmerio.yanxi.library.videoedit;

/** One extracted thumbnail: the image file and the video time it was taken at, in ms. */
public class VideoEditInfo {
    public String path;
    public long time;

    public VideoEditInfo(String path, long time) {
        this.path = path;
        this.time = time;
    }

    @Override
    public String toString() {
        return "VideoEditInfo{path='" + path + "', time=" + time + "}";
    }
}
