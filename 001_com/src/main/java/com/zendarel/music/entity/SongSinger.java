package com.zendarel.music.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A singer of a song: id, name, the name's pinyin spelling and picture.
 */
public class SongSinger implements Serializable, Parcelable {
    public String id;
    public String name;
    public String nameSpelling;
    public String img;

    public SongSinger() {
    }

    protected SongSinger(Parcel in) {
        id = in.readString();
        name = in.readString();
        nameSpelling = in.readString();
        img = in.readString();
    }

    public static final Creator<SongSinger> CREATOR = new Creator<SongSinger>() {
        @Override
        public SongSinger createFromParcel(Parcel in) {
            return new SongSinger(in);
        }

        @Override
        public SongSinger[] newArray(int size) {
            return new SongSinger[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNameSpelling() {
        return nameSpelling;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(nameSpelling);
        dest.writeString(img);
    }
}
