package com.huawei.mcs.cloud.file.data;

import java.io.Serializable;

/** A file of the cloud as the file service lists it. */
public class ContentInfo implements Serializable {
    public String contentID;
    public String contentName;
    public long contentSize;
}
