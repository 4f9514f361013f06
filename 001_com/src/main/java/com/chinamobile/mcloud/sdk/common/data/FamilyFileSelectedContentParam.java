package com.chinamobile.mcloud.sdk.common.data;

import java.io.Serializable;
import java.util.List;

/**
 * What the family file tab hands to the file list when a row is long-pressed: the rows shown, the
 * page loaded, the row chosen and the folder's full path.
 */
public class FamilyFileSelectedContentParam implements Serializable {
    public List<CloudSdkFamilyFileInfoModel> dataList;

    public int index;

    public int selectedPosition;

    public String currentFullPath;

    /** Whether the file list, closed without a change, only goes back to the tab. */
    public boolean isCancelFinish;
}
