package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root(name = "syncUploadTaskList", strict = false)
public class McsSyncUploadTaskList implements Serializable {
    @Attribute(name = "length", required = false)
    public int length;

    @ElementList(name = "liteTaskInfos", required = false)
    public List<McsLiteTaskInfo> liteTaskInfos;
}
