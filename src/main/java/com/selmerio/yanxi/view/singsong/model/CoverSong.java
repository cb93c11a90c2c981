/*
 * Carries one cover song's ids, names, media URLs, counts and status, and passes it between
 * Android components as a Parcelable. Setters return the same object, so several can be chained.
 * getBgmurl falls back to wavurl when no accompaniment URL is set. writeToParcel and the Parcel
 * constructor must list the fields in the same order and with the same types, because a Parcel
 * holds values by position only. CREATOR is what Android calls to rebuild the object.
 */
package com.selmerio.yanxi.view.singsong.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CoverSong implements Parcelable {
    private int kid;
    /**
     * Boxed so it can be null; the parcel code writes a presence byte ahead of it.
     */
    private Long uid;
    private int sid;
    private String headimg;
    private String uname;
    private String sname;
    private String cover;
    private String murl;
    private String surl;
    private String bgmurl;//伴奏地址
    private String wavurl;
    private String hurl;
    private String last_time;
    private String lyric;
    private int play_cnt;
    private int love_cnt;
    private int status;//作品状态
    private long score;
    private String sid_lasttime;
    private String banzouDown;//伴奏下载地址
    /**
     * Nullable like uid and parcelled the same way.
     */
    private Long recorderTime;
    private String recorderName;
    private String intro;
    /**
     * Leaves every field at its default: 0 for the numbers, null for the strings and the boxed
     * Longs.
     */
    public CoverSong() {
    }

    public int getKid() {
        return kid;
    }

    /**
     * Like every setter here, returns this so calls chain, e.g. new
     * CoverSong().setKid(1).setSid(2).
     */
    public CoverSong setKid(int kid) {
        this.kid = kid;
        return this;
    }

    public long getScore() {
        return score;
    }

    public CoverSong setScore(long score) {
        this.score = score;
        return this;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public CoverSong setRecorderName(String recorderName) {
        this.recorderName = recorderName;
        return this;
    }

    public String getBanzouDown() {
        return banzouDown;
    }

    public CoverSong setBanzouDown(String banzouDown) {
        this.banzouDown = banzouDown;
        return this;
    }

    @Override
    public String toString() {
        return "CorverSong{" +
                "kid=" + kid +
                "uid=" + uid +
                ", sid=" + sid +
                ", headimg='" + headimg + '\'' +
                ", uname='" + uname + '\'' +
                ", sname='" + sname + '\'' +
                ", cover='" + cover + '\'' +
                ", murl='" + murl + '\'' +
                ", surl='" + surl + '\'' +
                ", bgmurl='" + bgmurl + '\'' +
                ", wavurl='" + wavurl + '\'' +
                ", hurl='" + hurl + '\'' +
                ", last_time='" + last_time + '\'' +
                ", lyric='" + lyric + '\'' +
                ", play_cnt=" + play_cnt +
                ", love_cnt=" + love_cnt +
                ", status=" + status +
                ", score=" + score +
                ", sid_lasttime='" + sid_lasttime + '\'' +
                ", banzouDown='" + banzouDown + '\'' +
                ", recorderTime=" + recorderTime +
                ", intro=" + intro +
                '}';
    }

    public CoverSong setUid(Long uid) {
        this.uid = uid;
        return this;
    }

    public int getSid() {
        return sid;
    }

    public CoverSong setSid(int sid) {
        this.sid = sid;
        return this;
    }

    public String getHeadimg() {
        return headimg;
    }

    public CoverSong setHeadimg(String headimg) {
        this.headimg = headimg;
        return this;
    }

    public String getUname() {
        return uname;
    }

    public CoverSong setUname(String uname) {
        this.uname = uname;
        return this;
    }

    public String getSname() {
        return sname;
    }

    public CoverSong setSname(String sname) {
        this.sname = sname;
        return this;
    }

    public String getCover() {
        return cover;
    }

    public CoverSong setCover(String cover) {
        this.cover = cover;
        return this;
    }

    public String getMurl() {
        return murl;
    }

    public CoverSong setMurl(String murl) {
        this.murl = murl;
        return this;
    }

    public String getSurl() {
        return surl;
    }

    public CoverSong setSurl(String surl) {
        this.surl = surl;
        return this;
    }

    /**
     * A null or empty bgmurl returns wavurl instead, which may itself be null; any other bgmurl is
     * returned as is.
     */
    public String getBgmurl() {
        if (bgmurl == null || bgmurl.isEmpty()) {
            return wavurl;
        }
        return bgmurl;
    }

    public CoverSong setBgmurl(String bgmurl) {
        this.bgmurl = bgmurl;
        return this;
    }

    public String getHurl() {
        return hurl;
    }

    public CoverSong setHurl(String hurl) {
        this.hurl = hurl;
        return this;
    }

    /**
     * These setter names drop the underscores (setLastTime, setPlayCnt, setLoveCnt,
     * setSidLasttime), while the matching getters keep them.
     */
    public CoverSong setLastTime(String last_time) {
        this.last_time = last_time;
        return this;
    }

    public String getLyric() {
        return lyric;
    }

    public CoverSong setLyric(String lyric) {
        this.lyric = lyric;
        return this;
    }

    public int getPlay_cnt() {
        return play_cnt;
    }

    public CoverSong setPlayCnt(int play_cnt) {
        this.play_cnt = play_cnt;
        return this;
    }

    public int getLove_cnt() {
        return love_cnt;
    }

    public CoverSong setLoveCnt(int love_cnt) {
        this.love_cnt = love_cnt;
        return this;
    }

    public int getStatus() {
        return status;
    }

    public CoverSong setStatus(int status) {
        this.status = status;
        return this;
    }

    public String getSid_lasttime() {
        return sid_lasttime;
    }

    public CoverSong setSidLasttime(String sid_lasttime) {
        this.sid_lasttime = sid_lasttime;
        return this;
    }

    public Long getRecorderTime() {
        return recorderTime;
    }

    public CoverSong setRecorderTime(Long recorderTime) {
        this.recorderTime = recorderTime;
        return this;
    }


    public String getIntro() {
        return intro;
    }

    public CoverSong setIntro(String intro) {
        this.intro = intro;
        return this;
    }

    /**
     * Describe the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by the Parcelable.
     */
    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: kid, uid, sid, the eleven strings, three ints, sid_lasttime, banzouDown,
        // recorderTime, recorderName, score, intro. The constructor below must read in exactly
        // this order.
        dest.writeInt(this.kid);
        // A boxed Long is written as a flag byte, 0 for null and otherwise 1 followed by the
        // value. So null writes one byte, and 42 writes byte 1 and then 42.
        if (this.uid == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.uid);
        }
        dest.writeInt(this.sid);
        // writeString accepts null and reads it back as null, so the String fields need no flag.
        dest.writeString(this.headimg);
        dest.writeString(this.uname);
        dest.writeString(this.sname);
        dest.writeString(this.cover);
        dest.writeString(this.murl);
        dest.writeString(this.surl);
        dest.writeString(this.bgmurl);
        dest.writeString(this.wavurl);
        dest.writeString(this.hurl);
        dest.writeString(this.last_time);
        dest.writeString(this.lyric);
        dest.writeInt(this.play_cnt);
        dest.writeInt(this.love_cnt);
        dest.writeInt(this.status);
        dest.writeString(this.sid_lasttime);
        dest.writeString(this.banzouDown);

        if (this.recorderTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.recorderTime);
        }
        dest.writeString(this.recorderName);

        // score is a primitive long, so it is written directly with no flag.
        dest.writeLong(this.score);

        dest.writeString(this.intro);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Adding or moving a field on one
     * side without the other shifts every later value.
     */
    protected CoverSong(Parcel in) {
        this.kid = in.readInt();
        // The flag byte decides whether a long follows. Reading a long after a 0 flag would
        // misread every later field.
        if (in.readByte() == 0) {
            this.uid = null;
        } else {
            this.uid = in.readLong();
        }
        this.sid = in.readInt();
        this.headimg = in.readString();
        this.uname = in.readString();
        this.sname = in.readString();
        this.cover = in.readString();
        this.murl = in.readString();
        this.surl = in.readString();
        this.bgmurl = in.readString();
        this.wavurl = in.readString();
        this.hurl = in.readString();
        this.last_time = in.readString();
        this.lyric = in.readString();
        this.play_cnt = in.readInt();
        this.love_cnt = in.readInt();
        this.status = in.readInt();
        this.sid_lasttime = in.readString();
        this.banzouDown = in.readString();

        if (in.readByte() == 0) {
            recorderTime = null;
        } else {
            recorderTime = in.readLong();
        }
        this.recorderName = in.readString();
        this.score = in.readLong();
        this.intro = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild CoverSong objects from a Parcel and to size
     * arrays of them.
     */
    public static final Creator<CoverSong> CREATOR = new Creator<CoverSong>() {
        @Override
        public CoverSong createFromParcel(Parcel source) {
            return new CoverSong(source);
        }

        @Override
        public CoverSong[] newArray(int size) {
            // Returns an empty array of the requested length for Android's array reading.
            return new CoverSong[size];
        }
    };
}
