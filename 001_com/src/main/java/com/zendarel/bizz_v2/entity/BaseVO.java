/*
 * Response-style entity that holds a code and an info string, which Gson fills from the "code" and
 * "info" keys. It can move between components either by Java serialization or as a Parcelable. The
 * parcel constructor reads the two strings back in the same order that writeToParcel writes them.
 */
package com.zendarel.bizz_v2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 基类数据实体
 *
 */
public class BaseVO implements Serializable, Parcelable {
    public static final long serialVersionUID = -9156348415709259760L;
    public static final Creator<BaseVO> CREATOR = new Creator<BaseVO>() {

        @Override // android.os.Parcelable.Creator
        public BaseVO createFromParcel(Parcel parcel) {
            return new BaseVO(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public BaseVO[] newArray(int i) {
            return new BaseVO[i];
        }
    };
    @SerializedName("code")
    public String mCode;
    @SerializedName("info")
    public String mInfo;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Reads code first and then info; changing this order or the one in writeToParcel alone would
     * swap the two fields.
     */
    public BaseVO(Parcel parcel) {
        this.mCode = parcel.readString();
        this.mInfo = parcel.readString();
    }

    public BaseVO(String code, String info) {
        this.mCode = code;
        this.mInfo = info;
    }

    /**
     * The no-argument form leaves both fields null.
     */
    public BaseVO() {
    }

    public String getCode() {
        return this.mCode;
    }

    public void setCode(String code) {
        this.mCode = code;
    }

    public String getInfo() {
        return this.mInfo;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mCode);
        parcel.writeString(this.mInfo);
    }
}
