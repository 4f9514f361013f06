/*
 * Public-field request for a group file upload URL: account info, group and parent catalog IDs,
 * seqNo, path, size and count totals, manualRename and upload content; numeric fields read 0
 * unless set.
 */
package com.chinamobile.mcloud.sdk.base.data.getgroupfileuploadurl;

import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsUploadContent;

public class McsGetGroupFileUploadURLReq {
    public McsAccountInfo accountInfo;
    public String groupID;
    public String parentCatalogID;
    public String seqNo;
    public String path;
    public long totalSize;
    public long fileCount;
    public long manualRename;
    public McsUploadContent uploadContent;
}
