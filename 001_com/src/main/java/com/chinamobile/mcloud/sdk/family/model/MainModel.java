/*
 * Builds and sends the family-cloud requests for the main screen. These create a document folder,
 * fetch the WeChat invitation and the available benefit, list the members of a cloud and list the
 * family clouds. Each method fills a request object with the cloud ID and the current account,
 * turns it into JSON with JsonUtil and takes POST headers from FamilyCommonUtil. It then hands the
 * URL, body and headers to the shared CloudSdkBaseNetWork instance. No state is kept between
 * calls, so the methods can be used in any order, and each result reaches the caller only through
 * the Callback passed in.
 */
package com.chinamobile.mcloud.sdk.family.model;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createclouddoc.CreateCloudDocReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class MainModel {
    /**
     * Log tag used when queryCloudMember and queryFamilyCloud print their request bodies.
     */
    private static final String TAG = "MainModel";
    public MainModel(){

    }

    /**
     * Asks the server to create a document library named docLibName at path inside the given
     * cloud. Unlike the other methods here, it builds the account info itself from the logged-in
     * user instead of taking it from FamilyCommonUtil.
     */
    public void createCatalogExt(String cloudID, String docLibName, String path, Callback callback){
        CreateCloudDocReq createCloudDocReq = new CreateCloudDocReq();
        // The returned user info is dereferenced with no null check, so a logged-in user must
        // exist before this is called.
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = account.getAccount();
        // Account type is sent as the fixed string "1", the same value queryFamilyCloud sets.
        commonAccountInfo.accountType = "1";
        createCloudDocReq.commonAccountInfo = commonAccountInfo;
        createCloudDocReq.cloudID = cloudID;
        createCloudDocReq.docLibName = docLibName;
        createCloudDocReq.path = path;

        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/createCloudDocV2";
        String jonStr = JsonUtil.object2JsonString(createCloudDocReq);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * 查询微信邀请
     * @param cloudID
     * @param callback
     */
    public void queryWeChatInvitation(String cloudID, Callback callback){
        // The body carries only the cloud ID and the shared account info; queryBenefit sends
        // exactly this body shape to a different endpoint.
        WechatInvitationReq req = new WechatInvitationReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/wechatInvitation";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * 请求福利
     * @param cloudID
     * @param callback
     */
    public void queryBenefit(String cloudID, Callback callback){
        WechatInvitationReq req = new WechatInvitationReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryAvailableBenefit";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * 查询成员列表
     * @param cloudID
     * @param pageInfo
     * @param callback
     */
    public void queryCloudMember(String cloudID, PageInfo pageInfo, Callback callback){
        QueryCloudMemberReq req = new QueryCloudMemberReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        // filter is always sent as 0 from this method, while paging is left entirely to the
        // caller's pageInfo.
        req.filter = 0;
        // 分页用对象，需要进行分页操作时可使用该字段，不需要时置空
        req.pageInfo = pageInfo;
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudMember";
        String jonStr = JsonUtil.object2JsonString(req);
        // Logs the whole serialized body, account info included, before the request is sent.
        Logger.d(TAG,"jonStr = "+jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * 查询家庭圈列表
     * @param callback
     */
    public void queryFamilyCloud(String cloudID, Callback callback){
        // Dereferences the current user without a null check, so this also needs a logged-in user.
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = account.getAccount();
        commonAccountInfo.accountType = "1";

        QueryFamilyCloudReq req = new QueryFamilyCloudReq();
        // A null or empty cloudID skips the assignment, so the body carries no caller-supplied
        // cloud ID. For example, "" leaves CloudID untouched, while "abc" sets it to "abc".
        if(!TextUtils.isEmpty(cloudID)){
            req.CloudID = cloudID;
        }
        req.commonAccountInfo = commonAccountInfo;
        PageInfo pageInfo = new PageInfo();
        // Requests page 1 with page size 99 and never asks for a later page, so the caller gets
        // only what that first page returns.
        pageInfo.setPageSize(99);
        pageInfo.setPageNum(1);
        req.pageInfo = pageInfo;
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
        String jonStr = JsonUtil.object2JsonString(req);
        Logger.d(TAG,"jonStr = "+jonStr);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);

    }



}
