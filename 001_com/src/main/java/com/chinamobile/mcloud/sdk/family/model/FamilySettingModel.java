/*
 * Runs settings actions on one family cloud: delete it, hide or show it on TV, list its members,
 * request a WeChat invitation, leave it, and query available benefits. Every method works on its
 * own: it fills a request object with the cloud ID and the shared account info from
 * FamilyCommonUtil, serializes it with JsonUtil, and posts it to a path under BASE_URL_PSBO with
 * FamilyCommonUtil's headers through the CloudSdkBaseNetWork singleton. The class holds no state,
 * and each reply goes only to the Callback passed in.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletefamilycloud.DeleteFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.hidefamilycloudontv.HideFamilyCloudOnTVReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.quitfamilycloud.QuitFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class FamilySettingModel {
    /**
     * 删除家庭云
     *
     * @param familyId    家庭云唯一id
     * @param httpCallBack Callback
     */
    public void deleteFamily(String familyId, Callback httpCallBack) {
        CloudSdkAccountManager.getUserInfo();
        // Sends the same two fields as quitFamily but to deleteFamilyCloud, so the two requests
        // differ only by path.
        String subUrl = "/andAlbum/openApi/deleteFamilyCloud";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        DeleteFamilyCloudReq deleteFamilyCloudReq = new DeleteFamilyCloudReq();
        //公共参数
        deleteFamilyCloudReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        deleteFamilyCloudReq.cloudID = familyId;
        String data = JsonUtil.object2JsonString(deleteFamilyCloudReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

    /**
     * 隐藏或可显示家庭云
     */
    public void hideFamilyOnTv(String familyId, int hiddenStatus, Callback httpCallBack) {
        CloudSdkAccountManager.getUserInfo();
        String subUrl = "/andAlbum/openApi/hideFamilyCloudOnTV";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        // Despite the variable name, the object is a HideFamilyCloudOnTVReq posted to
        // hideFamilyCloudOnTV.
        HideFamilyCloudOnTVReq modifyFamilyCloudReq = new HideFamilyCloudOnTVReq();
        //公共参数
        modifyFamilyCloudReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        modifyFamilyCloudReq.cloudID = familyId;
        // hiddenStatus is sent as hiddenOnTV without any range check, so the caller must supply
        // the value the server accepts.
        modifyFamilyCloudReq.hiddenOnTV = hiddenStatus;
        String data = JsonUtil.object2JsonString(modifyFamilyCloudReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);

    }

    /**
     * 查询家庭云所有成员列表
     *
     * @param familyCloudId 家庭云唯一id
     * @param pageInfo      分页信息
     * @param httpCallBack  Callback
     */
    public void queryMembers(String familyCloudId, PageInfo pageInfo, Callback httpCallBack) {
        // Same body as DeleteMemberModel.queryMembers: filter is fixed at 0 and pageInfo is passed
        // through unchanged.
        String subUrl = "/andAlbum/openApi/queryCloudMember";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        QueryCloudMemberReq queryCloudMemberReq = new QueryCloudMemberReq();
        queryCloudMemberReq.cloudID = familyCloudId;
        queryCloudMemberReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        queryCloudMemberReq.filter = 0;
        queryCloudMemberReq.pageInfo = pageInfo;
        String data = JsonUtil.object2JsonString(queryCloudMemberReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

    public void queryWeChatInvitation(String familyCloudId, Callback httpCallBack) {
        // Requests invitation data for the cloud; the body holds only cloudID and the shared
        // account info.
        String subUrl = "/andAlbum/openApi/wechatInvitation";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        WechatInvitationReq wechatInvitationReq = new WechatInvitationReq();
        wechatInvitationReq.cloudID = familyCloudId;
        wechatInvitationReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        String data = JsonUtil.object2JsonString(wechatInvitationReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

    public void quitFamily(String familyCloudId, Callback httpCallBack) {
        CloudSdkAccountManager.getUserInfo();
        // Differs from deleteFamily only in its path; the body again holds just the cloud ID and
        // the shared account info.
        String subUrl = "/andAlbum/openApi/quitFamilyCloud";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        QuitFamilyCloudReq quitFamilyCloudReq = new QuitFamilyCloudReq();
        //公共参数
        quitFamilyCloudReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        quitFamilyCloudReq.cloudID = familyCloudId;
        String data = JsonUtil.object2JsonString(quitFamilyCloudReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

    /**
     * 查询权益信息
     * @param httpCallBack
     */
    public void requestBenefit(String familyCloudId, Callback httpCallBack) {
        // Reuses WechatInvitationReq, so the body is exactly the same as queryWeChatInvitation's
        // and only the path differs.
        String subUrl = "/andAlbum/openApi/queryAvailableBenefit";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        WechatInvitationReq wechatInvitationReq = new WechatInvitationReq();
        wechatInvitationReq.cloudID = familyCloudId;
        wechatInvitationReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        String data = JsonUtil.object2JsonString(wechatInvitationReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        // The benefit data comes back only through httpCallBack; this method returns nothing.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

}
