package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "contentInfo", strict = false)
public class ContentInfo implements Serializable {
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSuffix", required = false)
    public String contentSuffix;

    @Element(name = "contentSize", required = false)
    public long contentSize;

    @Element(name = "contentType", required = false)
    public int contentType;

    @Element(name = "createTime", required = false)
    public String createTime;

    @Element(name = "updateTime", required = false)
    public String updateTime;

    @Element(name = "uploadTime", required = false)
    public String uploadTime;

    @Element(name = "parentCatalogId", required = false)
    public String parentCatalogId;

    @Element(name = "bigthumbnailURL", required = false)
    public String bigthumbnailURL;

    @Element(name = "presentURL", required = false)
    public String presentURL;

    @Element(name = "presentHURL", required = false)
    public String presentHURL;

    @Element(name = "thumbnailURL", required = false)
    public String thumbnailURL;

    @Element(name = "midthumbnailURL", required = false)
    public String midthumbnailURL;

    @Element(name = "presentLURL", required = false)
    public String presentLURL;

    @Element(name = "modifier", required = false)
    public String modifier;

    @Element(name = "ETagOprType", required = false)
    public long ETagOprType;

    @Element(name = "extInfo", required = false)
    public java.util.Map<String, String> extInfo;

    @Element(name = "exif", required = false)
    public Exif exif;

    /** The account and album that a listed file was loaded for (not sent by the server). */
    public String phoneTag;

    public String getContentID() {
        return contentID;
    }

    public int getContentType() {
        return contentType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getBigthumbnailURL() {
        return bigthumbnailURL;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setPhoneTag(String phoneTag) {
        this.phoneTag = phoneTag;
    }
}
