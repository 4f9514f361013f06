/*
 * Response for the file watch URL call, adding the returned cloud content record to the inherited
 * response fields.
 */
package com.chinamobile.mcloud.sdk.base.data.getfilewatchurl;

import com.chinamobile.mcloud.sdk.base.data.McsNetRespone;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;

public class McsGetFileWatchURLRsp extends McsNetRespone {

    /** 云内容信息 */
    public CloudContent cloudContent;
}
