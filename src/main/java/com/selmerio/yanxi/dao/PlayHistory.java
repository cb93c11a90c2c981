/*
 * Entity object for one play-history row: ids, names, singer, cover fields, play URL and level,
 * held in plain fields with getters, setters and a toString of all ten.
 */
package com.selmerio.yanxi.dao;

/**
 * 历史记录表
 */
public class PlayHistory {

    /**
     * Boxed, so the row id can be null; pk is a primitive and is 0 after the no-arg constructor.
     */
    private Long id;
    /** Not-null value. */
    private long pk;
    private String cover_name;
    private String songname;
    /**
     * singId and level are Integer and may be null; unboxing either into an int throws
     * NullPointerException.
     */
    private Integer singId;
    private String singer;
    private String cover_intro;
    private String cover_cover;
    private String play_url;
    private Integer level;

    public PlayHistory() {
    }

    /**
     * Sets all ten fields in declaration order. singId is Integer and singer is String, so
     * swapping those two does not compile, but cover_intro, cover_cover and play_url are all
     * String and can be swapped without error.
     */
    public PlayHistory(Long id, long pk, String cover_name, String songname, Integer singId, String singer, String cover_intro, String cover_cover, String play_url, Integer level) {
        this.id = id;
        this.pk = pk;
        this.cover_name = cover_name;
        this.songname = songname;
        this.singId = singId;
        this.singer = singer;
        this.cover_intro = cover_intro;
        this.cover_cover = cover_cover;
        this.play_url = play_url;
        this.level = level;
    }

    @Override
    public String toString() {
        // String fields print in single quotes, so a null one shows as 'null', while a null singId
        // or level shows as bare null.
        return "PlayHistory{" +
                "id=" + id +
                ", pk=" + pk +
                ", cover_name='" + cover_name + '\'' +
                ", songname='" + songname + '\'' +
                ", singId=" + singId +
                ", singer='" + singer + '\'' +
                ", cover_intro='" + cover_intro + '\'' +
                ", cover_cover='" + cover_cover + '\'' +
                ", play_url='" + play_url + '\'' +
                ", level=" + level +
                '}';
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

    public String getSongname() {
        return songname;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public Integer getSingId() {
        return singId;
    }

    public void setSingId(Integer singId) {
        this.singId = singId;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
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

    public String getPlay_url() {
        return play_url;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

}
