package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "fileUploadInfos", strict = false)
public class FileUploadInfos implements Serializable {
    @ElementList(name = "fileUploadInfoList", required = false)
    public List<FileUploadInfo> fileUploadInfoList;
}
