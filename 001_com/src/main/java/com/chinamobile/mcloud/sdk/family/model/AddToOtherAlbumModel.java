/*
 * Builds family-album request bodies and posts them as JSON to the album open API under
 * BASE_URL_PSBO. copyContents copies content IDs from one cloud and catalog to another, and
 * queryFamilyCloud asks for one page of the user's family clouds. Neither method reads the reply;
 * the caller's Callback receives the raw response or failure.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.copycontents.CopyContentsReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class AddToOtherAlbumModel {

    /**
     * Copies the listed content IDs from sourceCatalogID in sourceCloudID into destCatalogID in
     * destCloudID, with account info taken from FamilyCommonUtil. Source and destination both use
     * type 1000.
     */
    public void copyContents(String sourceCloudID, String sourceCatalogID, String destCloudID, String destCatalogID, String[] contentIDs, Callback callback) {
        CopyContentsReq copyContentsReq = new CopyContentsReq();
        copyContentsReq.setCommonAccountInfo(FamilyCommonUtil.getCommonAccountInfo());
        copyContentsReq.setSourceCloudID(sourceCloudID);
        copyContentsReq.setSourceCatalogID(sourceCatalogID);
        copyContentsReq.setSourceType(1000);
        copyContentsReq.setDestCloudID(destCloudID);
        copyContentsReq.setDestCatalogID(destCatalogID);
        copyContentsReq.setDestType(1000);
        copyContentsReq.setContentList(contentIDs);
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/copyContents";
        String jonStr = JsonUtil.object2JsonString(copyContentsReq);
        // Logs the full request body before it is sent.
        Logger.d("TAG", "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    public void queryFamilyCloud(PageInfo pageInfo, Callback callback) {
        // The account info is built straight from the logged-in user with account type "1", not
        // taken from FamilyCommonUtil; getUserInfo() is dereferenced without a check, so a user
        // must be signed in.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        QueryFamilyCloudReq queryFamilyCloudReq = new QueryFamilyCloudReq();
        queryFamilyCloudReq.commonAccountInfo = commonAccountInfo;
        // pageInfo is passed through unchanged, so the caller chooses which page is requested.
        queryFamilyCloudReq.pageInfo = pageInfo;
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
        String jonStr = JsonUtil.object2JsonString(queryFamilyCloudReq);
        Logger.d("TAG", "jonStr = " + jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

}
