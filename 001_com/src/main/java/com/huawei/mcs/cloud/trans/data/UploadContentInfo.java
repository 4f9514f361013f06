package com.huawei.mcs.cloud.trans.data;

import com.huawei.mcs.cloud.Exif;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** A file to upload: its name, size, MD5 and, over an old one, the old one's id and tag. */
@Root(name = "uploadContentInfo", strict = false)
public class UploadContentInfo {
    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSize", required = false)
    public long contentSize;

    @Element(name = "contentDesc", required = false)
    public String contentDesc;

    @Element(name = "contentTAGList", required = false)
    public String contentTAGList;

    @Element(name = "digest", required = false)
    public String digest;

    @Element(name = "fileEtag", required = false)
    public long fileEtag;

    @Element(name = "fileVersion", required = false)
    public long fileVersion;

    @Element(name = "updateContentID", required = false)
    public String updateContentID;

    @Element(name = "exif", required = false)
    public Exif exif;

    @Element(name = "comlexFlag", required = false)
    public int comlexFlag;

    @Element(name = "comlexCID", required = false)
    public String comlexCID;

    @Element(name = "resCID", required = false)
    public String resCID;
}
