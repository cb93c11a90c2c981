/*
 * Entity object for one cached song row. It has plain fields with getters and setters, no checks
 * on any value, and a toString that prints every field.
 */
package com.selmerio.yanxi.dao;

/**
 * 缓存歌曲表
 */
public class Music {

    /**
     * Boxed, so the row id can be null, unlike the primitive pk below, which is 0 when never set.
     */
    private Long id;
    /** Not-null value. */
    private long pk;
    private String cover_name;
    private String cover_intro;
    private String cover_cover;
    private String create_time;
    private String mv_orisinger;
    /**
     * singerId is an Integer and may be null; unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer singerId;
    private String composer;
    private String cover_addr;
    private String cover_xmlpath;
    private String songlrc;
    /**
     * duration and currentProgress are not in the full constructor, so they stay 0 unless their
     * setters are called.
     */
    private int duration;
    /**
     * currentProgress has a setter but no getter; in this class only toString reads it.
     */
    private int currentProgress;


    /**
     * Leaves every field at its default: null for the objects and 0 for pk, duration and
     * currentProgress.
     */
    public Music() {
    }

    /**
     * Sets twelve of the fourteen fields in declaration order. Nine arguments are String, so
     * swapping two of them, say cover_intro and cover_cover, compiles and silently stores each
     * value in the other field.
     */
    public Music(Long id, long pk, String cover_name, String cover_intro, String cover_cover, String create_time, String mv_orisinger, Integer singerId, String composer, String cover_addr, String cover_xmlpath, String songlrc) {
        this.id = id;
        this.pk = pk;
        this.cover_name = cover_name;
        this.cover_intro = cover_intro;
        this.cover_cover = cover_cover;
        this.create_time = create_time;
        this.mv_orisinger = mv_orisinger;
        this.singerId = singerId;
        this.composer = composer;
        this.cover_addr = cover_addr;
        this.cover_xmlpath = cover_xmlpath;
        this.songlrc = songlrc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public long getPk() {
        return pk;
    }

    public void setPk(long pk) {
        this.pk = pk;
    }

    public String getCover_name() {
        return cover_name;
    }

    public void setCover_name(String cover_name) {
        this.cover_name = cover_name;
    }

    public String getCover_intro() {
        return cover_intro;
    }

    public void setCover_intro(String cover_intro) {
        this.cover_intro = cover_intro;
    }

    public String getCover_cover() {
        return cover_cover;
    }

    public void setCover_cover(String cover_cover) {
        this.cover_cover = cover_cover;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getMv_orisinger() {
        return mv_orisinger;
    }

    public void setMv_orisinger(String mv_orisinger) {
        this.mv_orisinger = mv_orisinger;
    }

    public Integer getSingerId() {
        return singerId;
    }

    public void setSingerId(Integer singerId) {
        this.singerId = singerId;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getCover_addr() {
        return cover_addr;
    }

    public void setCover_addr(String cover_addr) {
        this.cover_addr = cover_addr;
    }

    public String getCover_xmlpath() {
        return cover_xmlpath;
    }

    public void setCover_xmlpath(String cover_xmlpath) {
        this.cover_xmlpath = cover_xmlpath;
    }

    public String getSonglrc() {
        return songlrc;
    }

    public void setSonglrc(String songlrc) {
        this.songlrc = songlrc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    @Override
    public String toString() {
        // Prints all fourteen fields; strings sit in single quotes, so a null field shows as
        // 'null', the same as the text "null".
        return "Music{" +
                "id=" + id +
                ", pk=" + pk +
                ", cover_name='" + cover_name + '\'' +
                ", cover_intro='" + cover_intro + '\'' +
                ", cover_cover='" + cover_cover + '\'' +
                ", create_time='" + create_time + '\'' +
                ", mv_orisinger='" + mv_orisinger + '\'' +
                ", singerId=" + singerId +
                ", composer='" + composer + '\'' +
                ", cover_addr='" + cover_addr + '\'' +
                ", cover_xmlpath='" + cover_xmlpath + '\'' +
                ", songlrc='" + songlrc + '\'' +
                ", duration=" + duration +
                ", currentProgress=" + currentProgress +
                '}';
    }
}
