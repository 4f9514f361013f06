/*
 * Sends two member-management requests for a family cloud: one removes a list of member accounts,
 * the other pages through the cloud's members. Both build a request object with the shared account
 * info, serialize it with JsonUtil, and post it with FamilyCommonUtil's headers through the
 * CloudSdkBaseNetWork singleton. Results come back only through the caller's Callback.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.List;
import java.util.Map;

/**家庭云-删除成员
 *
 */
public class DeleteMemberModel {
    /**
     * 删除家庭云成员
     *
     * @param familyCloudId 家庭云唯一id
     * @param accountInfos
     * @param httpCallBack Callback
     */
    public void deleteMember(String familyCloudId, List<CommonAccountInfo> accountInfos, Callback httpCallBack) {
        // The whole accountInfos list goes into one request, so several members are removed with a
        // single call. The list is passed through without null or empty checks.
        String subUrl = "/andAlbum/openApi/deleteCloudMember";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        DeleteCloudMemberReq deleteCloudMemberReq = new DeleteCloudMemberReq();
        deleteCloudMemberReq.cloudID = familyCloudId;
        deleteCloudMemberReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        deleteCloudMemberReq.memberAccountInfo = accountInfos;
        String data = JsonUtil.object2JsonString(deleteCloudMemberReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);

    }

    /**
     * 批量删除家庭云成员-所有成员列表
     *
     * @param familyCloudId 家庭云唯一id
     * @param pageInfo 分页信息
     * @param httpCallBack Callback
     */
    public void queryMembers(String familyCloudId, PageInfo pageInfo, Callback httpCallBack) {
        // Builds the same body as FamilySettingModel.queryMembers: filter is fixed at 0 and the
        // caller's pageInfo is sent unchanged.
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
}
