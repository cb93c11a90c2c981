/*
 * Plain data holder for one video template: its file path, preview image, size, download and
 * selection flags, text colour, type and name. Every setter returns the same object so calls can
 * be chained, e.g. new VideoTemplate().setName(n).setSelected(true). No field is validated;
 * strings start as null, booleans as false and the size as 0.
 */
package com.selmerio.yanxi.view.makevideo.bean;

public final class VideoTemplate {

    private String videoPath;
    private String videoImg;
    private boolean isSelected;
    private long videoSize;
    private boolean isDown;//模板是否已下载
    private boolean enabled;
    /**
     * This field and type both start at 1, so a template whose setter is never called reports 1,
     * not 0.
     */
    private int textcolor = 1;
    private int type = 1;
    private String name;

    public boolean isEnabled() {
        return enabled;
    }

    public VideoTemplate setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getTextColor() {
        return textcolor;
    }

    public VideoTemplate setTextColor(int textcolor) {
        this.textcolor = textcolor;
        return this;
    }

    public int getType() {
        return type;
    }

    public VideoTemplate setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public VideoTemplate setName(String name) {
        this.name = name;
        return this;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public VideoTemplate setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        return this;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public VideoTemplate setVideoImg(String videoImg) {
        this.videoImg = videoImg;
        return this;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public VideoTemplate setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    public boolean isDown() {
        return isDown;
    }

    public VideoTemplate setDown(boolean down) {
        isDown = down;
        return this;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public VideoTemplate setVideoSize(long videoSize) {
        this.videoSize = videoSize;
        return this;
    }

    /**
     * Lists every field except enabled, so that flag does not appear in logs of this string.
     */
    @Override
    public String toString() {
        return "VideoTemplate(videoPath=" + videoPath + ", videoImg=" + videoImg + ", isSelected=" + isSelected + ", videoSize=" + videoSize + ", isDown=" + isDown + ", textcolor=" + textcolor + ", type=" + type + ", name=" + name + ")";
    }
}
