/*
 * Carries one content item's per-quality audition, charge, download and file-size attributes,
 * filled by Gson from JSON keys equal to the field names. It moves between Android components as a
 * Parcel or through Java serialization. Every field is a String, including the length and size, so
 * callers parse any numbers themselves. The Parcel constructor and writeToParcel move the same
 * nine fields in the same order, and CREATOR is how the platform rebuilds instances from that
 * stream.
 */
package com.zendarel.bizz_v2.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are public, so the setters below are not the only way values change; the no-argument
 * constructor serves Gson and general use, the Parcel one serves CREATOR.
 */
public class ToneQuality implements Parcelable, Cloneable, Serializable {

    /**
     * Fixed so streams written earlier stay readable after recompiling; changing it makes those
     * streams fail with InvalidClassException.
     */
    public static final long serialVersionUID = 7394184590571943110L;

    /**
     * 收费标志
     */
    @SerializedName("codeRateChargeAuditions")
    public String codeRateChargeAuditions;

    /**
     * 可试听时长
     */
    @SerializedName("codeRateAuditionsLength")
    public String codeRateAuditionsLength;

    /**
     * 收费原因
     */
    @SerializedName("codeRateChargeAuditionsReason")
    public String codeRateChargeAuditionsReason;

    /**
     * 收费方式
     */
    @SerializedName("codeRateChargeAuditionsType")
    public String codeRateChargeAuditionsType;

    /**
     * 专属会员标记
     */
    @SerializedName("vipExclusive")
    public String vipExclusive;

    /**
     * 是否可下载
     */
    @SerializedName("isCodeRateDownload")
    public String isCodeRateDownload;

    /**
     * 下载不可原因
     */
    @SerializedName("codeRateDownloadReason")
    public String codeRateDownloadReason;

    /**
     * 文件大小
     */
    @SerializedName("codeRateFileSize")
    public String codeRateFileSize;

    /**
     * 内容Id
     */
    @SerializedName("contentId")
    public String contentId;

    public String getCodeRateChargeAuditions() {
        return codeRateChargeAuditions;
    }

    public String getCodeRateAuditionsLength() {
        return codeRateAuditionsLength;
    }

    public String getCodeRateChargeAuditionsReason() {
        return codeRateChargeAuditionsReason;
    }

    public String getCodeRateChargeAuditionsType() {
        return codeRateChargeAuditionsType;
    }

    public String getVipExclusive() {
        return vipExclusive;
    }

    /**
     * A download flag kept as text, so it must be compared as a string rather than tested as a
     * boolean.
     */
    public String getIsCodeRateDownload() {
        return isCodeRateDownload;
    }

    public String getCodeRateDownloadReason() {
        return codeRateDownloadReason;
    }

    /**
     * Size arrives as the JSON text; numeric use needs parsing and a null check, since Gson leaves
     * a missing key's field null.
     */
    public String getCodeRateFileSize() {
        return codeRateFileSize;
    }

    public String getContentId() {
        return contentId;
    }

    public void setCodeRateChargeAuditions(String codeRateChargeAuditions) {
        this.codeRateChargeAuditions = codeRateChargeAuditions;
    }

    public void setCodeRateAuditionsLength(String codeRateAuditionsLength) {
        this.codeRateAuditionsLength = codeRateAuditionsLength;
    }

    public void setCodeRateChargeAuditionsReason(String codeRateChargeAuditionsReason) {
        this.codeRateChargeAuditionsReason = codeRateChargeAuditionsReason;
    }

    public void setCodeRateChargeAuditionsType(String codeRateChargeAuditionsType) {
        this.codeRateChargeAuditionsType = codeRateChargeAuditionsType;
    }

    public void setVipExclusive(String vipExclusive) {
        this.vipExclusive = vipExclusive;
    }

    public void setIsCodeRateDownload(String isCodeRateDownload) {
        this.isCodeRateDownload = isCodeRateDownload;
    }

    public void setCodeRateDownloadReason(String codeRateDownloadReason) {
        this.codeRateDownloadReason = codeRateDownloadReason;
    }

    public void setCodeRateFileSize(String codeRateFileSize) {
        this.codeRateFileSize = codeRateFileSize;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public ToneQuality() {
    }

    /**
     * Reads the nine strings in exactly the order writeToParcel wrote them; Parcel data is
     * positional, so adding, removing or reordering a field on one side only shifts every later
     * value into the wrong field. Null strings survive the round trip as null.
     */
    public ToneQuality(Parcel in) {
        codeRateChargeAuditions = in.readString();
        codeRateAuditionsLength = in.readString();
        codeRateChargeAuditionsReason = in.readString();
        codeRateChargeAuditionsType = in.readString();
        vipExclusive = in.readString();
        isCodeRateDownload = in.readString();
        codeRateDownloadReason = in.readString();
        codeRateFileSize = in.readString();
        contentId = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order of the Parcel constructor; keep both lists in step.
        dest.writeString(codeRateChargeAuditions);
        dest.writeString(codeRateAuditionsLength);
        dest.writeString(codeRateChargeAuditionsReason);
        dest.writeString(codeRateChargeAuditionsType);
        dest.writeString(vipExclusive);
        dest.writeString(isCodeRateDownload);
        dest.writeString(codeRateDownloadReason);
        dest.writeString(codeRateFileSize);
        dest.writeString(contentId);
    }

    /**
     * Looked up by the platform when unparceling; createFromParcel delegates to the Parcel
     * constructor and newArray lets typed arrays of this class be rebuilt.
     */
    public static final Creator<ToneQuality> CREATOR = new Creator<ToneQuality>() {
        @Override
        public ToneQuality createFromParcel(Parcel in) {
            return new ToneQuality(in);
        }

        @Override
        public ToneQuality[] newArray(int size) {
            return new ToneQuality[size];
        }
    };
}
