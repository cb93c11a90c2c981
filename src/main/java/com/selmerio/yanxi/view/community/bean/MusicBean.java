/*
 * Music record that can travel in an Android Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * Setters return this for chaining, and the string setters reject null.
 */
package com.selmerio.yanxi.view.community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MusicBean implements Parcelable {
    /**
     * Android locates a Parcelable's factory through this public static CREATOR field. The null
     * argument only selects the marker constructor.
     */
    public static final MusicCreator CREATOR = new MusicCreator(null);
    private long musicId;
    private String musicHead;
    /**
     * musicArtist is written and read with the other fields, so its value survives a parcel round
     * trip.
     */
    private String musicArtist;
    private String musicName;
    private String userName;
    private int musicType;
    private int state;

    public MusicBean(Parcel parcel) {
        // Runs the empty constructor first. The null check comes after, so a null parcel throws
        // before any read.
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        musicId = parcel.readLong();
        // The read order must match writeToParcel exactly: a long id, four strings (name, artist,
        // user name, head), then the type and state ints. Reordering either side silently assigns
        // values to the wrong fields.
        musicName = parcel.readString();
        musicArtist = parcel.readString();
        userName = parcel.readString();
        musicHead = parcel.readString();
        musicType = parcel.readInt();
        state = parcel.readInt();
    }

    public MusicBean() {}

    public final MusicBean setMusicId(long musicId) {
        this.musicId = musicId;
        return this;
    }

    public final long getMusicId() {
        return musicId;
    }

    public final MusicBean setMusicType(int musicType) {
        this.musicType = musicType;
        return this;
    }

    public final int getMusicType() {
        return musicType;
    }

    public final MusicBean setState(int state) {
        this.state = state;
        return this;
    }

    public final int getState() {
        return state;
    }

    public final String getMusicName() {
        return musicName;
    }

    public final MusicBean setMusicName(String musciName) {
        Intrinsics.checkParameterIsNotNull(musciName, "musciName");
        this.musicName = musciName;
        return this;
    }

    public final String getUserName() {
        return userName;
    }

    public final MusicBean setUserName(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        this.userName = userName;
        return this;
    }

    public final String getMusicHead() {
        return musicHead;
    }

    public final MusicBean setMusicHead(String musicHead) {
        Intrinsics.checkParameterIsNotNull(musicHead, "musicHead");
        this.musicHead = musicHead;
        return this;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null parcel throws a null-pointer exception instead of writing anything.
        if (parcel == null) {
            Intrinsics.throwNpe();
        }
        parcel.writeLong(musicId);
        parcel.writeString(musicName);
        parcel.writeString(musicArtist);
        parcel.writeString(userName);
        parcel.writeString(musicHead);
        parcel.writeInt(musicType);
        parcel.writeInt(state);
    }

    /**
     * Implements the raw Creator type, so its overrides return Object and Object[]. The typed
     * methods give direct callers MusicBean results.
     */
    public static final class MusicCreator implements Creator {
        private MusicCreator() {}

        /**
         * Ignores the marker and delegates to the private constructor. CREATOR uses it with null.
         */
        public MusicCreator(DefaultConstructorMarker marker) {
            this();
        }

        public MusicBean createMusic(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MusicBean(parcel);
        }

        public MusicBean[] newMusicArray(int size) {
            // Returns an array of the given size whose slots are all null.
            return new MusicBean[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createMusic(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newMusicArray(size);
        }
    }
}
