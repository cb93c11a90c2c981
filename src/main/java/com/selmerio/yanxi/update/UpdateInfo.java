/*
 * Carries update details between components as a Parcelable, writing and reading its four fields
 * in one fixed order.
 */
package com.selmerio.yanxi.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app version to download: file name, version and APK url, handed from screen to service.
 */
public class UpdateInfo implements Parcelable {
    public String name;
    public String url;
    public String versionName;
    public int versionCode;

    public UpdateInfo() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, so adding a field means
     * changing both.
     */
    protected UpdateInfo(Parcel in) {
        name = in.readString();
        url = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
    }

    @Override
    public int describeContents() {
        // Zero, since the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild UpdateInfo objects and arrays from a
     * Parcel.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
