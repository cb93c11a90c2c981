/*
 * A LitePal model for a draft song. It holds ids, display strings, media URLs, counters, a status
 * and a long score, along with playback flags and an optional accompaniment URL. Every String
 * setter and the full constructor reject null, so those fields always hold a string; a new row
 * starts with empty strings. getBgmurl falls back to wavurl when no separate accompaniment URL has
 * been set.
 */
package com.selmerio.yanxi.entity.net;

import kotlin.jvm.internal.Intrinsics;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal save and load instances, which it builds through the
 * no-argument constructor.
 */
public final class DraftSong extends DataSupport {
    /**
     * kid is the only id with a setter. sid and uid are final, so they are fixed once the
     * constructor runs.
     */
    private int kid;
    private final int sid;
    private final int uid;
    private String headimg;
    private String uname;
    private String sname;
    private String cover;
    private String murl;
    private String surl;
    private String wavurl;
    private String hurl;
    private String last_time;
    private String lyric;
    private int play_cnt;
    private int love_cnt;
    private int status;
    private String sid_lasttime;
    private String intro;
    private long score;

    public final int getKid() {
        return kid;
    }

    public final void setKid(int kid) {
        this.kid = kid;
    }

    public final int getSid() {
        return sid;
    }

    public final int getUid() {
        return this.uid;
    }

    public final String getHeadimg() {
        return headimg;
    }

    public final void setHeadimg(String headimg) {
        // Throws on null before the assignment; the same check guards every String setter below
        // except setBgmurl.
        Intrinsics.checkParameterIsNotNull(headimg, "<set-?>");
        this.headimg = headimg;
    }

    public final String getUname() {
        return uname;
    }

    public final void setUname(String uname) {
        Intrinsics.checkParameterIsNotNull(uname, "<set-?>");
        this.uname = uname;
    }

    public final String getSname() {
        return sname;
    }

    public final void setSname(String sname) {
        Intrinsics.checkParameterIsNotNull(sname, "<set-?>");
        this.sname = sname;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(String cover) {
        Intrinsics.checkParameterIsNotNull(cover, "<set-?>");
        this.cover = cover;
    }

    public final String getMurl() {
        return murl;
    }

    public final void setMurl(String murl) {
        Intrinsics.checkParameterIsNotNull(murl, "<set-?>");
        this.murl = murl;
    }

    public final String getSurl() {
        return surl;
    }

    public final void setSurl(String surl) {
        Intrinsics.checkParameterIsNotNull(surl, "<set-?>");
        this.surl = surl;
    }

    public final String getWavurl() {
        return wavurl;
    }

    public final void setWavurl(String wavurl) {
        Intrinsics.checkParameterIsNotNull(wavurl, "<set-?>");
        this.wavurl = wavurl;
    }

    public final String getHurl() {
        return hurl;
    }

    public final void setHurl(String hurl) {
        Intrinsics.checkParameterIsNotNull(hurl, "<set-?>");
        this.hurl = hurl;
    }

    public final String getLast_time() {
        return last_time;
    }

    public final void setLast_time(String last_time) {
        Intrinsics.checkParameterIsNotNull(last_time, "<set-?>");
        this.last_time = last_time;
    }

    public final String getLyric() {
        return lyric;
    }

    public final void setLyric(String lyric) {
        Intrinsics.checkParameterIsNotNull(lyric, "<set-?>");
        this.lyric = lyric;
    }

    public final int getPlay_cnt() {
        return play_cnt;
    }

    public final void setPlay_cnt(int play_cnt) {
        this.play_cnt = play_cnt;
    }

    public final int getLove_cnt() {
        return love_cnt;
    }

    public final void setLove_cnt(int love_cnt) {
        this.love_cnt = love_cnt;
    }

    public final int getStatus() {
        return status;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final long getScore() {
        return score;
    }

    public final void setScore(long score) {
        this.score = score;
    }

    public final String getSid_lasttime() {
        return sid_lasttime;
    }

    public final void setSid_lasttime(String sid_lasttime) {
        Intrinsics.checkParameterIsNotNull(sid_lasttime, "<set-?>");
        this.sid_lasttime = sid_lasttime;
    }

    public final String getIntro() {
        return intro;
    }

    public final void setIntro(String intro) {
        Intrinsics.checkParameterIsNotNull(intro, "<set-?>");
        this.intro = intro;
    }

    /** LitePal builds rows through this one. */
    public DraftSong() {
        // Every string becomes empty and every number zero. The argument order puts score (0L)
        // before sid_lasttime and intro, so keep it in step with the full constructor's signature.
        this(0, 0, 0, "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0L, "", "");
    }

    public DraftSong(int kid, int sid, int uid, String headimg, String uname, String sname, String cover, String murl, String surl, String wavurl, String hurl, String last_time, String lyric, int play_cnt, int love_cnt, int status, long score,
                      String sid_lasttime, String intro) {
        // All twelve String arguments are checked before any field is written, so construction
        // fails at the first null.
        Intrinsics.checkParameterIsNotNull(headimg, "headimg");
        Intrinsics.checkParameterIsNotNull(uname, "uname");
        Intrinsics.checkParameterIsNotNull(sname, "sname");
        Intrinsics.checkParameterIsNotNull(cover, "cover");
        Intrinsics.checkParameterIsNotNull(murl, "murl");
        Intrinsics.checkParameterIsNotNull(surl, "surl");
        Intrinsics.checkParameterIsNotNull(wavurl, "wavurl");
        Intrinsics.checkParameterIsNotNull(hurl, "hurl");
        Intrinsics.checkParameterIsNotNull(last_time, "last_time");
        Intrinsics.checkParameterIsNotNull(lyric, "lyric");
        Intrinsics.checkParameterIsNotNull(sid_lasttime, "sid_lasttime");
        Intrinsics.checkParameterIsNotNull(intro, "intro");
        this.kid = kid;
        this.sid = sid;
        this.uid = uid;
        this.headimg = headimg;
        this.uname = uname;
        this.sname = sname;
        this.cover = cover;
        this.murl = murl;
        this.surl = surl;
        this.wavurl = wavurl;
        this.hurl = hurl;
        this.last_time = last_time;
        this.lyric = lyric;
        this.play_cnt = play_cnt;
        this.love_cnt = love_cnt;
        this.status = status;
        this.score = score;
        this.sid_lasttime = sid_lasttime;
        this.intro = intro;
        // A fresh song starts paused while isPlay stays false, so neither constructor produces a
        // "playing" object.
        this.isPause = true;
    }

    /**
     * Nothing in this class ties isPlay to isPause; each changes only through its own setter.
     */
    private boolean isPlay;

    public final boolean isPlay() {
        return isPlay;
    }

    public final void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    private boolean isPause;

    public final boolean isPause() {
        return isPause;
    }

    public final void setPause(boolean isPause) {
        this.isPause = isPause;
    }


    /**
     * No constructor sets this field, so it starts as null, and setBgmurl accepts null or empty
     * values.
     */
    private String bgmurl;

    public final void setBgmurl(String url) {
        bgmurl = url;
    }

    public final String getBgmurl() {
        // A null or empty accompaniment URL falls back to wavurl. For example, with bgmurl "" and
        // wavurl "a.wav", the method returns "a.wav"; with bgmurl "b.mp3", it returns "b.mp3".
        if (bgmurl == null || bgmurl.length() == 0) {
            return wavurl;
        }
        //有单独的伴奏
        return bgmurl;
    }

    @Override
    public String toString() {
        // Lists score after the playback flags and leaves out intro and bgmurl.
        return "DraftSong(kid=" + kid + ", sid=" + sid + ", uid=" + uid + ", headimg=\'" + headimg + "\'" + ", uname=\'" + this.uname + "\'" + ", sname=\'" + this.sname + "\'" + ", cover=\'" + this.cover + "\'" + ", murl=\'" + this.murl + "\'" + ", surl=\'" + this.surl + "\'" + ", wavurl=\'" + this.wavurl + "\'" + ", hurl=\'" + this.hurl + "\'" + ", last_time=\'" + this.last_time + "\'" + ", lyric=\'" + this.lyric + "\'" + ", play_cnt=" + this.play_cnt + ", love_cnt=" + this.love_cnt + ", status=" + this.status + ", sid_lasttime=\'" + this.sid_lasttime + "\'" + ", isPlay=" + this.isPlay + ", isPause=" + this.isPause + ", score=" + this.score + ')';
    }

}
