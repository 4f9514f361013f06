/*
 * Deletes or renames an album in a family cloud. Both methods fill a request with the shared
 * account info from FamilyCommonUtil, serialize it with JsonUtil, log the JSON at debug level, and
 * post it with FamilyCommonUtil's headers through the CloudSdkBaseNetWork singleton. Outcomes
 * reach the caller only through the Callback.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudphoto.DeleteCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudphoto.ModifyCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class FamilyGalleryEditModel {
    public void deleteCloudPhoto(String cloudId, String catalogId, Callback callback) {
        // The catalogId argument is sent as the request's photoID, so callers pass the album's ID
        // here.
        String subUrl = "/andAlbum/openApi/deleteCloudPhoto";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        DeleteCloudPhotoReq deleteCloudPhotoReq = new DeleteCloudPhotoReq();
        deleteCloudPhotoReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        deleteCloudPhotoReq.cloudID = cloudId;
        deleteCloudPhotoReq.photoID = catalogId;
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String data = JsonUtil.object2JsonString(deleteCloudPhotoReq);
        // Logs the full body, including the shared account info, at debug level.
        Logger.d("FamilyGalleryEditModel" ,"DeleteCloudPhotoReq ="+data);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, callback);
    }

    /**
     * 修改相册
     * @param cloudID  云ID
     * @param photoID  相册ID
     * @param photoName 相册名称
     * @param callBack
     */
    public void modifyCloudPhoto(String cloudID, String photoID, String photoName, Callback callBack) {
        // Only the three given values and the shared account info are sent. photoName is not
        // checked for null or empty before it is posted.
        String subUrl = "/andAlbum/openApi/modifyCloudPhoto";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        ModifyCloudPhotoReq modifyCloudPhotoReq = new ModifyCloudPhotoReq();
        modifyCloudPhotoReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        modifyCloudPhotoReq.cloudID = cloudID;
        modifyCloudPhotoReq.photoID = photoID;
        modifyCloudPhotoReq.photoName = photoName;
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        String data = JsonUtil.object2JsonString(modifyCloudPhotoReq);
        // Logs the full body under the same tag as deleteCloudPhoto, so the two requests are told
        // apart only by the message prefix.
        Logger.d("FamilyGalleryEditModel" ,"ModifyCloudPhotoReq ="+data);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, callBack);
    }


}
