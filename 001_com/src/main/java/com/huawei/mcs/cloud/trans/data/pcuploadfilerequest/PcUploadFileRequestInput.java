package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.base.request.McsOutput;
import com.huawei.mcs.cloud.trans.data.UploadContentInfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/**
 * Asks where to upload files into a folder (the first step of an upload). manualRename says what to
 * do with a name that is taken (0 overwrite, 2 rename, 4 rename and keep both).
 */
@Root(name = "pcUploadFileRequest", strict = false)
public class PcUploadFileRequestInput extends McsInput {
    @Element(name = "ownerMSISDN", required = false)
    public String ownerMSISDN;

    @Element(name = "fileCount", required = false)
    public int fileCount;

    @Element(name = "totalSize", required = false)
    public long totalSize;

    @Element(name = "parentCatalogID", required = false)
    public String parentCatalogID;

    @Element(name = "path", required = false)
    public String path;

    @Element(name = "newCatalogName", required = false)
    public String newCatalogName;

    @Element(name = "operation", required = false)
    public int operation;

    @Element(name = "manualRename", required = false)
    public int manualRename;

    @ElementArray(name = "uploadContentList", required = false)
    public UploadContentInfo[] uploadContentList;

    @Override
    public String pack() throws McsException {
        return McsOutput.pack(this);
    }
}
