package com.chinamobile.mcloud.sdk.base.data.pcUploadFileRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

/**
 * Asks where to upload files (XML).
 */
@Root(name = "pcUploadFileRequest", strict = false)
public class McsPcUploadFileRequestReq implements Serializable {
    @Element(name = "ownerMSISDN", required = false)
    public String ownerMSISDN;

    @Element(name = "fileCount", required = false)
    public long fileCount;

    @Element(name = "totalSize", required = false)
    public String totalSize;

    @Element(name = "parentCatalogID", required = false)
    public String parentCatalogID;

    @Element(name = "manualRename", required = false)
    public long manualRename;

    @Element(name = "uploadContentList", required = false)
    public McsUploadContentList uploadContentList;


    public String getBody() {
        return com.chinamobile.mcloud.sdk.base.util.XmlUtil.Object2XmlString(this);
    }
}
