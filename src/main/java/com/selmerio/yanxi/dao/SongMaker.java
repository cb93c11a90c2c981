/*
 * Entity object for one singer row: row id, pk, rank, picture and real name, with only getters and
 * setters.
 */
package com.selmerio.yanxi.dao;

/**
 * 歌手表
 */
public class SongMaker {

    private Long id;
    /** Not-null value. */
    private long pk;
    /**
     * Primitive, so the rank can never be null and is 0 after the no-arg constructor.
     */
    private long makerRank;
    private String makerPicture;
    private String realname;

    public SongMaker() {
    }

    /**
     * pk and makerRank are adjacent long arguments, so passing them in swapped order compiles and
     * stores each in the other field.
     */
    public SongMaker(Long id, long pk, long makerRank, String makerPicture, String realname) {
        this.id = id;
        this.pk = pk;
        this.makerRank = makerRank;
        this.makerPicture = makerPicture;
        this.realname = realname;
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

    public long getMakerRank() {
        return makerRank;
    }

    public void setMakerRank(long makerRank) {
        this.makerRank = makerRank;
    }

    public String getMakerPicture() {
        return makerPicture;
    }

    public void setMakerPicture(String makerPicture) {
        this.makerPicture = makerPicture;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

}
