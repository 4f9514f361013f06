package com.chinamobile.mcloud.sdk.base.data.fmaliy.deleteclouddoc;

import java.io.Serializable;
import java.util.List;

/** Deletes folders of the family cloud's files, with what they hold. */
public class DeleteCloudDocReq implements Serializable {
    public com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo commonAccountInfo;

    public String cloudID;

    public int catalogType;

    public List<String> catalogIDs;
}
