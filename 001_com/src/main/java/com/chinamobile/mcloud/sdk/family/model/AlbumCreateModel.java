/*
 * Creates a new album inside a family cloud by posting a createCloudPhoto JSON request; the
 * caller's Callback receives the raw reply.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createcloudphoto.CreateCloudPhotoReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class AlbumCreateModel {


    public void createFamilyAlbum(String cloudID, String name, Callback callback) {
        CreateCloudPhotoReq cloudPhotoReq = new CreateCloudPhotoReq();
        // Account info is built from the logged-in user with account type "1", so getUserInfo()
        // must return a user here.
        CommonAccountInfo info = new CommonAccountInfo();
        info.accountType = "1";
        info.account = CloudSdkAccountManager.getUserInfo().getAccount();
        cloudPhotoReq.commonAccountInfo = info;
        // Photo type "0" and theme 0 are fixed; only the cloud ID and the album name come from the
        // caller.
        cloudPhotoReq.photoType = "0";
        cloudPhotoReq.photoName = name;
        cloudPhotoReq.theme = 0;
        cloudPhotoReq.cloudID = cloudID;
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/createCloudPhoto";
        String jonStr = JsonUtil.object2JsonString(cloudPhotoReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);

    }
}
