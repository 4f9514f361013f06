/*
 * Gson model of one app entry: package, size, MD5, version, price, score, URLs, preview images and
 * a nested ScanInfo, plus the error code and message inherited from UniformErrorResponse. Identity
 * rests on contentId alone, so equals and hashCode treat two entries with the same contentId as
 * the same app. MmItem converts to and from this type.
 */
package com.cmic.filedownloader.been;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

public class Item extends UniformErrorResponse implements AvoidProguard, Cloneable {
    private static final long serialVersionUID = -5514314081007205344L;
    @SerializedName("appSize")
    public long appSize;
    @SerializedName("appName")
    public String appName;
    @SerializedName("apkMd5")
    public String apkMd5;
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("category")
    public String category;
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description; // 描述
    @SerializedName("grade")
    public int grade;
    @SerializedName("iconUrl")
    public String iconUrl;
    @SerializedName("price")
    public float price;
    @SerializedName("score")
    public float score;
    @SerializedName("goodsid")
    public String goodsid;
    @SerializedName("downloadUrl")
    public String downloadUrl;
    @SerializedName("provider")
    public String provider;
    @SerializedName("versionCode")
    public String versionCode;
    @SerializedName("versionName")
    public String versionName;
    @SerializedName("outSource")
    public String outSource;
    @SerializedName("previews")
    public String[] previews;
    @SerializedName("thumbnails")
    public String[] thumbnails;
    @SerializedName("updateComment")
    public String updateComment; // 更新日志
    @SerializedName("updateTime")
    public long updateTime; // 更新时间戳
    @SerializedName("type")
    public String type;
    @SerializedName("rankNum")
    public String rankNum;
    @SerializedName("linkUrl")
    public String linkUrl;
    @SerializedName("interested")
    public String interested;

    @SerializedName("scanInfo")
    public ScanInfo scanInfo;

    /**
     * transient keeps this field out of Java serialization and out of Gson's default mapping.
     */
    public transient int adapterItemType;// 用于区分是什么类型的Item
    /**
     * Without an annotation, Gson maps this field under its own name, "index".
     */
    public int index;// 在列表里的序号

    public Item() {
        super();
    }


    /**
     * Compares only contentId, so two items whose contentId is null are equal, and every other
     * field may differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (getClass() != o.getClass())
            return false;
        final Item other = (Item) o;
        if (contentId == null) {
            if (other.contentId != null)
                return false;
        } else if (!contentId.equals(other.contentId))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        return contentId == null ? 0 : contentId.hashCode();
    }

    /**
     * Object.clone makes a shallow copy, so previews, thumbnails and scanInfo stay shared with the
     * original. Null is returned only if cloning throws.
     */
    @Override
    public Object clone() {
        Item obj = null;
        try {
            obj = (Item) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
