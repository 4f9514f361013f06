/*
 * Backs the family-switching screen. It lists the family clouds bound to the logged-in account
 * and, for a chosen cloud, queries its members, its WeChat invitation and its available benefit.
 * Every method builds a request object, serializes it to JSON and posts it through the shared
 * CloudSdkBaseNetWork instance with FamilyCommonUtil's headers. The response goes only to the
 * caller's Callback. No fields are kept, so there is no required call order between the methods.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class SwitchFamilyModel {
    /**
     * 查询成员列表
     * @param cloudID
     * @param pageInfo
     * @param callback
     */
    public void queryCloudMember(String cloudID,PageInfo pageInfo, Callback callback){
        QueryCloudMemberReq req = new QueryCloudMemberReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        // filter is fixed at 0; which page comes back is decided only by the caller's pageInfo.
        req.filter = 0;
        // 分页用对象，需要进行分页操作时可使用该字段，不需要时置空
        req.pageInfo = pageInfo;
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudMember";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * Body holds only cloudID and the shared account info, the same shape requestBenefit sends to
     * its own endpoint.
     */
    public void queryWeChatInvitation(String cloudID, Callback callback){
        WechatInvitationReq req = new WechatInvitationReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/wechatInvitation";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * Sends the same cloudID-plus-account body as queryWeChatInvitation, but to
     * queryAvailableBenefit.
     */
    public void requestBenefit(String cloudID, Callback callback){
        WechatInvitationReq req = new WechatInvitationReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryAvailableBenefit";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }

    /**
     * API：queryFamilyCloud			获取已绑定帐号的家庭云列表
     * @param pageInfo
     * @param callback
     */
    public void requestFamilyList(PageInfo pageInfo,Callback callback){
        // The user info is dereferenced without a null check, so this needs a logged-in user. The
        // account info is built here with account type "1" rather than taken from
        // FamilyCommonUtil.
        UserInfo account = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = account.getAccount();
        commonAccountInfo.accountType = "1";

        QueryFamilyCloudReq req = new QueryFamilyCloudReq();
        req.commonAccountInfo = commonAccountInfo;
        // pageInfo is stored exactly as given, with no default page or size applied here.
        req.pageInfo = pageInfo;

        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);
    }
}
