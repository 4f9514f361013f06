/*
 * Tag entity with twelve fields that travels as a Parcelable or by Java serialization. No field
 * carries @SerializedName, so Gson parsing matches JSON keys to the field names exactly as
 * spelled. The Parcel constructor and writeToParcel walk the fields in one fixed order, which
 * differs from the declaration order. Every field except the int sort is written as a string.
 */
package com.zendarel.bizz_v2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 标签实体类
 *
 */
public class GsonTag implements Serializable, Parcelable {
    /**
     * Rebuilds instances through the Parcel constructor; newArray only sizes an array of nulls.
     */
    public static final Creator<GsonTag> CREATOR = new Creator<GsonTag>() {

        @Override // android.os.Parcelable.Creator
        public GsonTag createFromParcel(Parcel parcel) {
            return new GsonTag(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public GsonTag[] newArray(int i) {
            return new GsonTag[i];
        }
    };
    /**
     * A fixed serialVersionUID keeps serialized instances readable as long as the field set stays
     * compatible.
     */
    public static final long serialVersionUID = -6615711186686706830L;
    public String needChildTag;
    public String parentTagId;
    public String priority;
    public String resourceType;
    public String singleOption;
    /**
     * sort is the only numeric field and is 0 when never set.
     */
    public int sort;
    public String tagDesc;
    public String tagId;
    public String tagLevel;
    public String tagName;
    public String tagPicUrl;
    public String tagStatus;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * The read order must mirror writeToParcel step for step: needChildTag, priority, tagName,
     * tagStatus, tagLevel, tagId, singleOption, sort, resourceType, tagPicUrl, parentTagId,
     * tagDesc. A new field has to go in at the same position in both methods. Otherwise every
     * later value shifts, and the readInt for sort would consume string data.
     */
    public GsonTag(Parcel parcel) {
        this.needChildTag = parcel.readString();
        this.priority = parcel.readString();
        this.tagName = parcel.readString();
        this.tagStatus = parcel.readString();
        this.tagLevel = parcel.readString();
        this.tagId = parcel.readString();
        this.singleOption = parcel.readString();
        // sort is read as an int between strings, matching the writeInt in writeToParcel.
        this.sort = parcel.readInt();
        this.resourceType = parcel.readString();
        this.tagPicUrl = parcel.readString();
        this.parentTagId = parcel.readString();
        this.tagDesc = parcel.readString();
    }

    public String getTagId() {
        return this.tagId;
    }

    public String getTagName() {
        return this.tagName;
    }

    public String getTagLevel() {
        return this.tagLevel;
    }

    public String getTagPicUrl() {
        return this.tagPicUrl;
    }

    public String getTagStatus() {
        return this.tagStatus;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getNeedChildTag() {
        return this.needChildTag;
    }

    public String getSingleOption() {
        return this.singleOption;
    }

    public int getSort() {
        return this.sort;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getTagDesc() {
        return this.tagDesc;
    }

    public void setTagId(String str) {
        this.tagId = str;
    }

    public void setTagName(String str) {
        this.tagName = str;
    }

    public void setTagLevel(String str) {
        this.tagLevel = str;
    }

    public void setTagPicUrl(String str) {
        this.tagPicUrl = str;
    }

    public void setTagStatus(String str) {
        this.tagStatus = str;
    }

    public void setPriority(String str) {
        this.priority = str;
    }

    public void setNeedChildTag(String str) {
        this.needChildTag = str;
    }

    public void setSingleOption(String str) {
        this.singleOption = str;
    }

    public void setSort(int i) {
        this.sort = i;
    }

    public void setResourceType(String str) {
        this.resourceType = str;
    }

    public void setTagDesc(String str) {
        this.tagDesc = str;
    }

    /**
     * A null string field is written as null and comes back as null in the Parcel constructor.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.needChildTag);
        parcel.writeString(this.priority);
        parcel.writeString(this.tagName);
        parcel.writeString(this.tagStatus);
        parcel.writeString(this.tagLevel);
        parcel.writeString(this.tagId);
        parcel.writeString(this.singleOption);
        parcel.writeInt(this.sort);
        parcel.writeString(this.resourceType);
        parcel.writeString(this.tagPicUrl);
        parcel.writeString(this.parentTagId);
        parcel.writeString(this.tagDesc);
    }
}
