/*
 * Requests the first few matching items of a family album catalog in the sort order saved for that
 * catalog, and posts the query as JSON to the album open API. The reply goes to the caller's
 * Callback unparsed.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycontentinfo.QueryContentInfoReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class AlbumCoverModel {
    private static final String TAG = "AlbumCoverModel";

    /**
     * Pipe-separated image and video extensions sent as the content suffix filter; some formats
     * appear in both upper and lower case.
     */
    private static final String FILTER_SUFFIX
            = "bmp|ilbm|png|gif|jpeg|jpg|mng|ppm"
            + "|AVI|MPEG|MPG|DAT|DIVX|XVID|RM|RMVB|MOV|QT|ASF|WMV|nAVI|vob|3gp|mp4|flv|AVS|MKV|ogm|ts|tp|nsv|swf"
            + "|heic|HEIC|heif|HEIF";

    public static void queryContentInfo(String cloudID, String catalogID, int startNumber, Callback callback) {
        // Reads the per-catalog sort type from FamilyCommonUtil; AlbumDetailModel.loadContentInfo
        // stores one with setAlbumDetailSortType after each successful load.
        int orderBy = FamilyCommonUtil.getAlbumDetailSortType(catalogID);
        QueryContentInfoReq queryContentInfoReq = new QueryContentInfoReq();
        queryContentInfoReq.setChannelList("");
        queryContentInfoReq.setCatalogID(catalogID);
        queryContentInfoReq.setIsSumnum(1);
        queryContentInfoReq.setContentSortType(orderBy);
        queryContentInfoReq.setSortDirection(1);
        queryContentInfoReq.setContentType(0);
        queryContentInfoReq.setContentSuffix(FILTER_SUFFIX);
        // The requested range is fixed at items 1 through 3 of the sorted list.
        queryContentInfoReq.setStartNumber(1);
        queryContentInfoReq.setEndNumber(3);
        queryContentInfoReq.setCommonAccountInfo(FamilyCommonUtil.getCommonAccountInfo());
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryContentInfo";
        String jonStr = JsonUtil.object2JsonString(queryContentInfoReq);
        Logger.d(TAG, "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }
}
