package com.huawei.mcs.cloud.trans.data.pcuploadfilerequest;

import com.huawei.mcs.base.request.McsOutput;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Where to upload: the task, the address to send the bytes to, and each file's new id (and whether
 * its bytes are needed at all: "0" when the cloud has them already).
 */
@Root(name = "result", strict = false)
public class PcUploadFileRequestOutput extends McsOutput {
    @Element(name = "uploadResult", required = false)
    public UploadResult uploadResult;

    @Root(name = "uploadResult", strict = false)
    public static class UploadResult {
        @Element(name = "uploadTaskID", required = false)
        public String uploadTaskID;

        @Element(name = "redirectionUrl", required = false)
        public String redirectionUrl;

        @Element(name = "newContentIDList", required = false)
        public NewContentIDList newContentIDList;
    }

    @Root(name = "newContentIDList", strict = false)
    public static class NewContentIDList {
        @ElementList(entry = "newContent", inline = true, required = false)
        public List<NewContent> list;
    }

    @Root(name = "newContent", strict = false)
    public static class NewContent {
        @Element(name = "contentID", required = false)
        public String contentID;

        @Element(name = "contentName", required = false)
        public String contentName;

        @Element(name = "isNeedUpload", required = false)
        public String isNeedUpload;

        @Element(name = "fileEtag", required = false)
        public long fileEtag;

        @Element(name = "fileVersion", required = false)
        public long fileVersion;
    }
}
