package com.chinamobile.mcloud.sdk.common.event;

import com.chinamobile.mcloud.sdk.base.data.McsCatalogInfo;

import java.util.ArrayList;

/** Posted on the event bus when a folder has been chosen as an upload's destination. */
public class ChooseFilePathEvent {
    public String catalogName;
    public String categoryId;
    /** The folders from the root down to the chosen one. */
    public ArrayList<McsCatalogInfo> catalogPathList;
    /** The chosen folder's path of ids, as the upload request takes it. */
    public String catalogPathIdParam;
}
