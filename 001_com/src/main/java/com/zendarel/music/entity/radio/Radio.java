/*
 * Holds one radio entry and moves it between Android components, either as a Parcel or through
 * Java serialization. The entry carries an id, a type, a title, a cover, two counts kept as
 * strings, a description, an int download type and a creation time. The Parcel constructor and
 * writeToParcel must handle the nine fields in the same order and with the same types, because a
 * Parcel carries no field names. Sorting uses only createTime, oldest first.
 */
package com.zendarel.music.entity.radio;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 电台item
 */

public class Radio implements Serializable, Parcelable, Comparable<Radio> {

    /**
     * Android calls this to rebuild Radio objects from a Parcel, and to allocate arrays of them;
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<Radio> CREATOR = new
            Parcelable.Creator<Radio>() {

                @Override
                public Radio createFromParcel(Parcel source) {
                    return new Radio(source);
                }

                @Override
                public Radio[] newArray(int size) {
                    return new Radio[size];
                }
            };
    /**
     * Set explicitly so that Java serialization does not derive the identifier from the class
     * shape; changing it makes previously serialized Radio data unreadable.
     */
    public static final long serialVersionUID = -2453640213595399758L;
    public String resId;

    public String resType;

    public String title;

    public String cover;

    public String totalCount;

    public String downloadCount;

    public String desc;

    public int downloadType;

    public long createTime;

    public Radio() {

    }

    /**
     * Reads seven strings, then an int, then a long, in exactly the order writeToParcel writes
     * them. A new field must go into both methods at the same position, or every later field is
     * read from the wrong bytes.
     */
    public Radio(Parcel parcel) {
        resId = parcel.readString();
        resType = parcel.readString();
        title = parcel.readString();
        cover = parcel.readString();
        totalCount = parcel.readString();
        downloadCount = parcel.readString();
        desc = parcel.readString();
        downloadType = parcel.readInt();
        createTime = parcel.readLong();
    }

    @Override
    public int compareTo(Radio o) {
        // Ascending by creation time: createTime 100 against 300 gives a negative value, so this
        // radio sorts first. Two radios with the same time compare as 0 even if their other fields
        // differ.
        return Long.compare(createTime, o.createTime);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the Parcel holds only strings and numbers, with no file descriptors.
        return 0;
    }

    public String getCover() {
        return cover;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public int getDownloadType() {
        return downloadType;
    }

    /**
     * 获取电台id
     *
     * @return 电台id
     */
    public String getResId() {
        return resId;
    }

    /**
     * 获取电台type
     *
     * @return 电台type
     */
    public String getResType() {
        return resType;
    }

    /**
     * 获取电台title
     *
     * @return 电台title
     */
    public String getTitle() {
        return title;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setResType(String resType) {
        this.resType = resType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is what the Parcel constructor expects to read back; writeString also
        // accepts null values.
        dest.writeString(resId);
        dest.writeString(resType);
        dest.writeString(title);
        dest.writeString(cover);
        dest.writeString(totalCount);
        dest.writeString(downloadCount);
        dest.writeString(desc);
        dest.writeInt(downloadType);
        dest.writeLong(createTime);

    }

}
