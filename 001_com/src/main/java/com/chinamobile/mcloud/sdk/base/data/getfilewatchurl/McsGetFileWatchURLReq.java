/*
 * Request for a file's watch URL, identified by cloud ID, path and content ID; cloud type and
 * catalog type both default to 1.
 */
package com.chinamobile.mcloud.sdk.base.data.getfilewatchurl;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;

public class McsGetFileWatchURLReq {
    /** 通用账号信息 */
    public CommonAccountInfo commonAccountInfo;

    /** 云ID */
    public String cloudID;

    /** 云类型 */
    public int cloudType = 1;

    /** 相簿类型 */
    public int  catalogType = 1;

    /** 请求文件路径 */
    public String path;

    /** 内容ID */
    public String contentID;
}
