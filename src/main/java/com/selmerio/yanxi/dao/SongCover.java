/*
 * Entity object for one featured-song row: row id, pk, order index, picture and rating, with only
 * getters and setters.
 */
package com.selmerio.yanxi.dao;

/**
 * 精选歌曲表
 */
public class SongCover {

    private Long id;
    /** Not-null value. */
    private long pk;
    /**
     * A String, so any text ordering on it goes by characters: "10" sorts before "9".
     */
    private String order_index;
    private String picture;
    /**
     * A boxed Float that may be null; unboxing a null into float throws NullPointerException.
     */
    private Float rating;

    public SongCover() {
    }

    public SongCover(Long id, long pk, String order_index, String picture, Float rating) {
        this.id = id;
        this.pk = pk;
        this.order_index = order_index;
        this.picture = picture;
        this.rating = rating;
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

    public String getOrder_index() {
        return order_index;
    }

    public void setOrder_index(String order_index) {
        this.order_index = order_index;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Float getRating() {
        return rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

}
