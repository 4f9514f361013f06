package com.huawei.mcs.cloud.trans.data;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** An upload task to look up: its id, its file and the folder path in ids. */
@Root(name = "liteTaskInfo", strict = false)
public class LiteTaskInfo {
    @Element(name = "taskID", required = false)
    public String taskID;

    @Element(name = "contentID", required = false)
    public String contentID;

    @Element(name = "path", required = false)
    public String path;
}
