package com.chinamobile.mcloud.sdk.base.data.syncuploadtaskinfo;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "liteTaskInfo", strict = false)
public class McsLiteTaskInfo implements Serializable {
    @Element(name = "taskID", required = false)
    public String taskID;

    @Element(name = "contentID", required = false)
    public String contentID;
}
