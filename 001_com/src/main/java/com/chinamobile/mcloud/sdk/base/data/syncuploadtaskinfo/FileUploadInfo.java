package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "fileUploadInfo", strict = false)
public class FileUploadInfo implements Serializable {
    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "fName", required = false)
    public String fName;

    @Element(name = "pgs", required = false)
    public String pgs;
}
