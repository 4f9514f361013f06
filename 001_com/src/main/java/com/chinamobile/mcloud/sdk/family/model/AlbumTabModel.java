/*
 * Builds JSON request bodies for three photo-album queries and posts them to paths under
 * CloudSdkBaseUrlConfig.BASE_URL_PSBO. Each public method follows the same steps: fill a request
 * object, add the shared account info from FamilyCommonUtil, serialize it with JsonUtil, log the
 * JSON at debug level, and pass it with FamilyCommonUtil's POST headers to the CloudSdkBaseNetWork
 * singleton. The class keeps no mutable state, so the methods can be called in any order. They
 * return nothing, and any reply reaches the caller only through the Callback it passes in.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentlist.QueryContentListReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class AlbumTabModel {
    /**
     * Log tag used by every debug line in this class.
     */
    private static final String TAG = "AlbumTabModel";

    /**
     * 查询所有照片
     *
     * @param cloudID
     * @param pageNumber
     * @param callBack
     */
    public void queryContentList(String cloudID, int pageNumber, Callback callBack) {
        // Requests the all-photos listing of one cloud. The cloud ID falls back to the current
        // family cloud only when the caller passes null.
        QueryContentListReq req = new QueryContentListReq();
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        // Example: a null cloudID with a non-null getFamilyCloud() sends that cloud's ID. A null
        // cloudID with no family cloud leaves req.cloudID null. Any non-null cloudID, even an
        // empty string, is sent as given.
        if (cloudID == null) {
            // getFamilyCloud() is called twice here, so the null check and the ID read each see
            // whatever it returns at that moment.
            if (FamilyCommonUtil.getFamilyCloud() != null) {
                req.cloudID = FamilyCommonUtil.getFamilyCloud().cloudID;
            } else {
                req.cloudID = cloudID;
            }
        } else {
            req.cloudID = cloudID;
        }
        req.cloudType = 1;
        req.catalogType = 5;  //全部照片
        req.catalogID = "";   //全部照片填空字符串
        req.sortDirection = 1;   //排序方向
        // The 6 and the caller's pageNumber go into PageInfo unchanged; pageNumber is not checked
        // here.
        PageInfo pageInfo = new PageInfo(6, pageNumber);
        req.pageInfo = pageInfo;

        //发送请求
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String subUrl = "/andAlbum/openApi/queryContentList";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d(TAG, "jonStr = " + jonStr);
        // Sends the serialized body; success and failure are reported only through callBack.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, header, callBack);

    }

    /**
     * 查询单个相册下的照片
     * 查询家庭云内容信息
     *
     * @param cloudID
     * @param callback
     */
    public void queryContentInfo(String cloudID, String catalogID, int contentSortType, Callback callback) {
        // Fetches the contents of one catalog, sorted by contentSortType and limited to files
        // whose suffix appears in FILTER_SUFFIX.
        QueryContentInfoReq req = new QueryContentInfoReq();
        req.setChannelList("");  //设置为空string
        req.setCatalogID(catalogID);  //目录ID
        req.setIsSumnum(1);   //计算目录下总的资源数
        req.setContentSortType(contentSortType); //内容排序类型
        req.setSortDirection(1);  //排序方向
        req.setContentType(0); //资源类型
        // FILTER_SUFFIX is a static constant, so it is already set when this instance method runs,
        // even though it is declared further down.
        req.setContentSuffix(FILTER_SUFFIX); //文件后缀过滤
        // The range is fixed at 1 to 3 here rather than passed in, so callers cannot page through
        // this query.
        req.setStartNumber(1); //拉取数据的起始编码
        req.setEndNumber(3);   //检索数据的结束编码
        //公共参数
        CommonAccountInfo commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        req.setCommonAccountInfo(commonAccountInfo);
        //发送请求
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String subUrl = "/andAlbum/openApi/queryContentInfo";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d(TAG, "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, header, callback);

    }

    /**
     * 查询相册名称和图片信息
     *
     * @param callback
     */
    public void queryCloudPhoto(String cloudID, int pageNum, Callback callback) {
        // Lists the cloud's albums. Unlike queryContentList, cloudID is sent as given with no
        // fallback, so a null stays null.
        QueryCloudPhotoReq req = new QueryCloudPhotoReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        // The 99 and the caller's pageNum go into PageInfo unchanged.
        req.pageInfo = new PageInfo(99, pageNum);
        //发送请求
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String subUrl = "/andAlbum/openApi/queryCloudPhoto";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d(TAG, "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, header, callback);
    }

    /**
     * Whitelist of suffixes joined by '|' into one string. Entries mix case (heic appears as both
     * heic and HEIC) and are sent exactly as written, so a new type is added by appending "|ext"
     * with the same separator.
     */
    private static final String FILTER_SUFFIX = "bmp|ilbm|png|gif|jpeg|jpg|mng|ppm|" +  //图片
            "AVI|MPEG|MPG|DAT|DIVX|XVID|RM|RMVB|MOV|QT|ASF|WMV|nAVI|vob|" + // 视频
            "3gp|mp4|flv|AVS|MKV|ogm|ts|tp|nsv|swf|" + //视频
            "heic|HEIC|heif|HEIF"; //苹果照片支持
}
