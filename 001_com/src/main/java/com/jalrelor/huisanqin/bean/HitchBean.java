/*
 * Carries seven text fields and implements Parcelable so the object can travel inside an Android
 * Parcel. The protected constructor, readFromParcel and writeToParcel all use one field order.
 * CREATOR is the static hook the platform looks up to rebuild instances from a parcel.
 */
package com.jalrelor.huisanqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HitchBean implements Parcelable {

    private String picUrl;
    private String positionid;
    private String id;
    private String is_iop;
    private String jumpUrl;

    public HitchBean() {
    }

    /**
     * Reads in the order writeToParcel writes: picUrl, positionid, id, is_iop, title, jumpUrl,
     * content. A new field must go at the same position here, in readFromParcel and in
     * writeToParcel, or values shift into the wrong fields.
     */
    protected HitchBean(Parcel in) {
        picUrl = in.readString();
        positionid = in.readString();
        id = in.readString();
        is_iop = in.readString();
        title = in.readString();
        jumpUrl = in.readString();
        content = in.readString();
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getIs_iop() {
        return is_iop;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPositionid() {
        return positionid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * title and content sit below the getters but still belong to the parcel order, as fifth and
     * seventh.
     */
    private String title;
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_iop(String is_iop) {
        this.is_iop = is_iop;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setPositionid(String positionid) {
        this.positionid = positionid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Overwrites this object's fields in place, whereas the constructor builds a new object.
     */
    public void readFromParcel(Parcel in) {
        picUrl = in.readString();
        positionid = in.readString();
        id = in.readString();
        is_iop = in.readString();
        title = in.readString();
        jumpUrl = in.readString();
        content = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(positionid);
        dest.writeString(id);
        dest.writeString(is_iop);
        dest.writeString(title);
        dest.writeString(jumpUrl);
        dest.writeString(content);
    }

    public static final Creator<HitchBean> CREATOR = new Creator<HitchBean>() {
        @Override
        public HitchBean createFromParcel(Parcel in) {
            return new HitchBean(in);
        }

        @Override
        public HitchBean[] newArray(int size) {
            // Returns an array whose slots are all null.
            return new HitchBean[size];
        }
    };
}
