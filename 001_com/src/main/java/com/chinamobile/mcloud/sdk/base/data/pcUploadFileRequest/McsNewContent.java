package com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "newContent", strict = false)
public class McsNewContent implements Serializable {
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "contentName", required = false)
    public String contentName;

    @Element(name = "isNeedUpload", required = false)
    public String isNeedUpload;
}
