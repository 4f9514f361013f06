/*
 * Sends the member-page requests for one family cloud: the paged member list, the WeChat
 * invitation and the available benefit. Each method builds its body from the cloud ID and
 * FamilyCommonUtil's account info, serializes it to JSON and posts it through CloudSdkBaseNetWork
 * with FamilyCommonUtil's headers. All response handling is left to the supplied Callback. The
 * class has no fields, so one instance can serve any number of calls in any order.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.Map;

public class MemberModel {
    /**
     * 查询成员列表
     * @param cloudID
     * @param pageInfo
     * @param callback
     */
    public void queryMembers(String cloudID, PageInfo pageInfo, Callback callback){
        QueryCloudMemberReq req = new QueryCloudMemberReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        // filter is fixed at 0 here, the same as in the member queries of MainModel and
        // SwitchFamilyModel.
        req.filter = 0;
        // 分页用对象，需要进行分页操作时可使用该字段，不需要时置空
        req.pageInfo = pageInfo;

        Map<String, String> headers = FamilyCommonUtil.getPostHeaders();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudMember";
        String jonStr = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, callback);

    }

    /**
     * Builds the same body as requestBenefit, holding just cloudID plus account info, but posts it
     * to the wechatInvitation endpoint.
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
     * Reuses WechatInvitationReq as the body, so the benefit query sends exactly cloudID plus
     * account info, only to queryAvailableBenefit.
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
}
