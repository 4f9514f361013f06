package com.chinamobile.mcloud.sdk.common.data;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;

import java.io.Serializable;
import java.util.ArrayList;

/** Where chosen files are uploaded to: the cloud (0 personal) and its folder, with the path to it. */
public class UploadFileParam implements Serializable {
    public int cloudType;
    public String catalogId;
    public String catalogName;
    public ArrayList<McsCatalogInfo> catalogPathList;
}
