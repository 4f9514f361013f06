package com.zendarel.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One audio format that a song is offered in: its resource type ("F" for the user's cloud copy)
 * and its format type (LQ, PQ, HQ, SQ, ZQ24, ZQ32, Z3D).
 */
public class SongFormat implements Serializable, Parcelable {
    public String resourceType;
    public String formatType;

    public SongFormat() {
    }

    protected SongFormat(Parcel in) {
        resourceType = in.readString();
        formatType = in.readString();
    }

    public static final Creator<SongFormat> CREATOR = new Creator<SongFormat>() {
        @Override
        public SongFormat createFromParcel(Parcel in) {
            return new SongFormat(in);
        }

        @Override
        public SongFormat[] newArray(int size) {
            return new SongFormat[size];
        }
    };

    public String getResourceType() {
        return resourceType;
    }

    public String getFormatType() {
        return formatType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
        dest.writeString(formatType);
    }
}
