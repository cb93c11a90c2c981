/*
 * Holds a banner's link, picture URL, title and integer type. These are set through chainable
 * setters that return this and accept null. No getters are declared here.
 */
package com.selmerio.yanxi.view.community.bean;

public class BannerBean {

    private String url;

    private String picurl;

    private String title;

    private int type;

    public BannerBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public BannerBean setPicurl(String picurl) {
        this.picurl = picurl;
        return this;
    }

    public BannerBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public BannerBean setType(int type) {
        this.type = type;
        return this;
    }
}
