/*
 * Queries the photos of a family-cloud album one page at a time and forwards cover lookups to
 * AlbumCoverModel. Photo requests are serialized to JSON and posted through CloudSdkBaseNetWork,
 * with results delivered only through the caller's Callback.
 */
package com.chinamobile.mcloud.sdk.family.model;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudphoto.QueryCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class SelectCurrentAlbumModel {

    /**
     * 获取云盘图片信息
     * @param cloudId
     * @param pageNumber
     * @param callback
     */
    public void queryCloudPhotoInfo(String cloudId, final int pageNumber, final Callback callback){
       // With a null or empty cloudId the method returns without sending anything and without
       // calling the callback, so no response will ever arrive for that call.
       if(TextUtils.isEmpty(cloudId)){
           return;
       }
        QueryCloudPhotoReq req = new QueryCloudPhotoReq();
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        req.cloudID = cloudId;
        // photoType and the 99 given to PageInfo are fixed; only pageNumber changes from one call
        // to the next.
        req.photoType = 99;
        req.pageInfo = new PageInfo(99,pageNumber);
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudPhoto";

        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d("TAG","jonStr = "+jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * Returns 4 for any arguments; none of the three parameters is read.
     */
    public static int queryOrderBy(String oderStr, String likeString, String dialogStyle){
        return 4;
    }

    /**
     * 查询封面信息
     * @param cloudID
     * @param newContentId 最新的封面id
     * @param callback 回调
     */
    public void loadAlbumListViewHolderCover(String cloudID, String newContentId, final int pageNumber, Callback callback){
        // A new AlbumCoverModel is created on every call and the callback is passed straight
        // through, so this class keeps no cover state.
        AlbumCoverModel albumCoverModel = new AlbumCoverModel();
        albumCoverModel.queryContentInfo(cloudID,newContentId,pageNumber, callback);
    }
}
