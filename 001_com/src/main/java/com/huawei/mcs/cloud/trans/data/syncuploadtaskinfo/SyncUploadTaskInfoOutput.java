package com.huawei.mcs.cloud.trans.data.syncuploadtaskinfo;

import com.huawei.mcs.base.request.McsOutput;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

/** Each task: its address and, for each of its files, the bytes that the cloud has (pgs). */
@Root(name = "result", strict = false)
public class SyncUploadTaskInfoOutput extends McsOutput {
    @ElementArray(name = "uploadInfos", required = false)
    public UploadInfo[] uploadInfos;

    @Root(name = "uploadInfo", strict = false)
    public static class UploadInfo {
        @Element(name = "taskID", required = false)
        public String taskID;

        @Element(name = "uploadURL", required = false)
        public String uploadURL;

        @ElementArray(name = "fileUploadInfos", required = false)
        public FileUploadInfo[] fileUploadInfos;
    }

    @Root(name = "fileUploadInfo", strict = false)
    public static class FileUploadInfo {
        @Element(name = "contentID", required = false)
        public String contentID;

        @Element(name = "fName", required = false)
        public String fName;

        @Element(name = "pgs", required = false)
        public String pgs;
    }
}
