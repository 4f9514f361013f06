package com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "uploadResult", strict = false)
public class McsUploadResult implements Serializable {
    @Element(name = "uploadTaskID", required = false)
    public String uploadTaskID;

    @Element(name = "redirectionUrl", required = false)
    public String redirectionUrl;

    @ElementList(name = "newContentIDList", required = false)
    public List<McsNewContent> newContentIDList;
}
