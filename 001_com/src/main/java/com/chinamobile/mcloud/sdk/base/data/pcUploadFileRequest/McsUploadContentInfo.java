package com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "uploadContentInfo", strict = false)
public class McsUploadContentInfo implements Serializable {
    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "contentSize", required = false)
    public String contentSize;

    @Element(name = "digest", required = false)
    public String digest;

    @Element(name = "exif", required = false)
    public com.chinamobile.mcloud.sdk.base.data.McsExif exif;
}
