package com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc;

import java.io.Serializable;

/** Makes a folder in the family cloud's files, under the folder at path. */
public class CreateCloudDocReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String docLibName;

    public String path;
}
