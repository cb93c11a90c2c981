/*
 * Binds AbsMsgStateVO's type parameters to a Gson JsonObject and a list of ListBean rows, and adds
 * page and totalpage counters. ListBean is a flat record for one list entry. It holds name, cover,
 * intro, maker and original-singer strings, two URL strings, a time string and several int counts.
 * Everything is plain get and set with no validation, so any consistency between fields is left to
 * callers.
 */
package com.selmerio.yanxi.entity.net;

import com.google.gson.JsonObject;

import java.util.List;

public class MySongVO extends AbsMsgStateVO<JsonObject, List<MySongVO.ListBean>> {

    /**
     * Both counters read 0 until set. Nothing here keeps page within the range 1 to totalpage.
     */
    private int page;
    private int totalpage;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Each int field reads 0 and each String reads null until set, so a missing value shows as 0
     * for counts and must be null-checked for text.
     */
    public static class ListBean {

        private int srank;
        private String cover_cover;
        private String cover_name;
        private String cover_intro;
        private int playtimes;
        /**
         * relateurl and updateurl are kept as raw strings; no URL parsing or checking happens
         * here.
         */
        private String relateurl;
        private String updateurl;
        private int lovecount;
        /**
         * Stored as a bare int, with no unit or range enforced by this class.
         */
        private int cover_howlong;
        private String cover_orisinger;
        /**
         * Kept as a String, not a parsed time, so any formatting or comparison must be done by the
         * caller.
         */
        private String cover_stime;
        private int pk;
        private int cover_sharecount;
        private String cover_maker;
        private int remarker_count;

        public String getCover_intro() {
            return cover_intro;
        }

        public void setCover_intro(String cover_intro) {
            this.cover_intro = cover_intro;
        }

        /**
         * srank and pk are plain ints; this class gives them no ordering rule or uniqueness.
         */
        public int getSrank() { return srank; }

        public void setSrank(int srank) {
            this.srank = srank;
        }

        public String getCover_cover() {
            return cover_cover;
        }

        public void setCover_cover(String cover_cover) {
            this.cover_cover = cover_cover;
        }

        public String getCover_name() {
            return cover_name;
        }

        public void setCover_name(String cover_name) {
            this.cover_name = cover_name;
        }

        public int getPlaytimes() {
            return playtimes;
        }

        public void setPlaytimes(int playtimes) {
            this.playtimes = playtimes;
        }

        public String getRelateurl() {
            return relateurl;
        }

        public void setRelateurl(String relateurl) {
            this.relateurl = relateurl;
        }

        public String getUpdateurl() {
            return updateurl;
        }

        public void setUpdateurl(String updateurl) {
            this.updateurl = updateurl;
        }

        public int getLovecount() {
            return lovecount;
        }

        public void setLovecount(int lovecount) {
            this.lovecount = lovecount;
        }

        public int getCover_howlong() {
            return cover_howlong;
        }

        public void setCover_howlong(int cover_howlong) {
            this.cover_howlong = cover_howlong;
        }

        public String getCover_orisinger() {
            return cover_orisinger;
        }

        public void setCover_orisinger(String cover_orisinger) {
            this.cover_orisinger = cover_orisinger;
        }

        public String getCover_stime() {
            return cover_stime;
        }

        public void setCover_stime(String cover_stime) {
            this.cover_stime = cover_stime;
        }

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public int getCover_sharecount() {
            return cover_sharecount;
        }

        public void setCover_sharecount(int cover_sharecount) {
            this.cover_sharecount = cover_sharecount;
        }

        public String getCover_maker() {
            return cover_maker;
        }

        public void setCover_maker(String cover_maker) {
            this.cover_maker = cover_maker;
        }

        public int getRemarker_count() {
            return remarker_count;
        }

        /**
         * Stores the value as given; negative counts are not rejected.
         */
        public void setRemarker_count(int remarker_count) {
            this.remarker_count = remarker_count;
        }
    }
}
