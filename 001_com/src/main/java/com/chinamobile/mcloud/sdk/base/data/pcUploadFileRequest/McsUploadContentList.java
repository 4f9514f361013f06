package com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "uploadContentList", strict = false)
public class McsUploadContentList implements Serializable {
    @Attribute(name = "length", required = false)
    public int length;

    @ElementList(entry = "uploadContentInfo", inline = true, required = false)
    public List<McsUploadContentInfo> uploadContentList;
}
