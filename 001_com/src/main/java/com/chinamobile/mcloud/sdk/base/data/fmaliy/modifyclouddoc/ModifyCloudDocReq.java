package com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyclouddoc;

import java.io.Serializable;

/** Renames a folder of the family cloud's files. */
public class ModifyCloudDocReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public String docLibraryID;

    public String docLibName;

    public int catalogType;

    public String path;
}
