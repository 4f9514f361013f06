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
    /** The folder's path of ids, as the upload request takes it. */
    public String fullCatalogIdPath;
    /** A share group's (cloud type 1) id and name, and the user's name in it. */
    public String groupId;
    public String groupName;
    public String nickName;
    /** A family cloud's (cloud type 2) id, and its album's. */
    public String cloudId;
    public String photoId;
}
