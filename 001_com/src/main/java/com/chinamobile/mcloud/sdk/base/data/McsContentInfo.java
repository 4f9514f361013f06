/*
 * Maps one contentInfo XML element onto public fields using the Simple XML framework. Because the
 * root is not strict, elements with no matching field are skipped instead of failing the parse.
 * Text is converted to each field's Java type, so numeric codes become longs while sizes and times
 * stay strings. McsSGContentInfo extends it with extra fields.
 */
package com.chinamobile.mcloud.sdk.base.data;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 内容 Content 实体类
 */
@Root(name = "contentInfo", strict = false)
public class McsContentInfo implements Serializable {
    /**
     * Every mapped field is optional: a missing element leaves strings and objects null, longs 0
     * and the boolean false.
     */
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "digest", required = false)
    public String digest;

    @Element(name = "version", required = false)
    public String version;

    @Element(name = "fileVersion", required = false)
    public String fileVersion;

    @Element(name = "bigthumbnailURL", required = false)
    public String bigthumbnailURL;

    @Element(name = "presentURL", required = false)
    public String presentURL;

    @Element(name = "presentLURL", required = false)
    public String presentLURL;

    @Element(name = "presentHURL", required = false)
    public String presentHURL;

    @Element(name = "updateTime", required = false)
    public String updateTime;

    /**
     * Has no element annotation, so XML parsing never fills it and it stays null unless set in
     * code.
     */
    public String modifier;

    @Element(name = "parentCatalogId", required = false)
    public String parentCatalogId;

    /**
     * An absent audit result reads as 0, which cannot be told apart from an explicit 0.
     */
    @Element(name = "auditResult", required = false)
    public long auditResult;

    @Element(name = "contentType", required = false)
    public long contentType;

    @Element(name = "uploadTime", required = false)
    public String uploadTime;

    /**
     * Kept as a string even though it is a size, so arithmetic on it needs a conversion first.
     */
    @Element(name = "contentSize", required = false)
    public String contentSize;

    @Element(name = "updateShareTime", required = false)
    public String updateShareTime;

    @Element(name = "contentDesc", required = false)
    public String contentDesc;

    @Element(name = "thumbnailURL", required = false)
    public String thumbnailURL;

    @Element(name = "midthumbnailURL", required = false)
    public String midthumbnailURL;

    @Element(name = "shareDoneeCount", required = false)
    public long shareDoneeCount;

    @Element(name = "commentCount", required = false)
    public long commentCount;

    @Element(name = "safestate", required = false)
    public long safestate;

    @Element(name = "transferstate", required = false)
    public long transferstate;

    @Element(name = "isFocusContent", required = false)
    public long isFocusContent;

    @Element(name = "isShared", required = false)
    public boolean isShared;

    @Element(name = "geoLocFlag", required = false)
    public String geoLocFlag;

    @Element(name = "proxyID", required = false)
    public String proxyID;

    @Element(name = "shareType", required = false)
    public long shareType;

    @Element(name = "ETagOprType", required = false)
    public long ETagOprType;

    /**
     * Parsed as a nested McsExif element; when the element is absent the field stays null.
     */
    @Element(name = "exif", required = false)
    public McsExif exif;

    @Element(name = "contentSuffix", required = false)
    public String contentSuffix;

    @Element(name = "openType", required = false)
    public long openType;

    @Element(name = "contentOrigin", required = false)
    public long contentOrigin;

    @Element(name = "moved", required = false)
    public long moved;

    @Element(name = "fileEtag", required = false)
    public String fileEtag;

    @Element(name = "channel", required = false)
    public String channel;

    @Element(name = "tombstoned", required = false)
    public long tombstoned;

    /**
     * Reads a contentTAGList wrapper element whose items are each written as a String element, so
     * two String children give a two-entry list; with no wrapper the field stays null.
     */
    @ElementList(name = "contentTAGList", entry = "String", required = false)
    public List<String> contentTAGList;
}
