/*
 * Creates a family cloud, renames it, changes a nickname in it, and requests user information for
 * the logged-in account. Each method targets one path under BASE_URL_PSBO, fills a request object,
 * serializes it with JsonUtil, and posts it with FamilyCommonUtil's headers through the
 * CloudSdkBaseNetWork singleton, so no method depends on another having run first. Three methods
 * take the shared account info from FamilyCommonUtil; queryFamilyDiskInfo instead builds its own
 * from CloudSdkAccountManager. Replies reach the caller only through the Callback.
 */
package com.chinamobile.mcloud.sdk.family.model;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.createfamilycloud.CreateFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.getuserinfo.GetUserInfoReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifycloudmember.ModifyCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.modifyfamilycloud.ModifyFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.family.util.FamilyCommonUtil;
import com.okhttp3.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamilyCreateEditModel {
    /**
     * Sends only the new name and the shared account info, with no cloud ID. familyName is not
     * checked for null or empty.
     */
    public void createFamily(String familyName, Callback httpCallBack) {
        CloudSdkAccountManager.getUserInfo();
        String subUrl = "/andAlbum/openApi/createFamilyCloud";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        CreateFamilyCloudReq createFamilyCloudReq = new CreateFamilyCloudReq();
        //公共参数
        createFamilyCloudReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        createFamilyCloudReq.cloudName = familyName;
        String data = JsonUtil.object2JsonString(createFamilyCloudReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

    /**
     * 修改家庭云名称
     *
     * @param familyName 家庭云名字
     * @param familyId  家庭云唯一id
     * @param httpCallBack Callback
     */
    public void modifyFamily(String familyName,String familyId, Callback httpCallBack) {
        // familyId selects which cloud is renamed; the new name is passed through without checks.
        CloudSdkAccountManager.getUserInfo();
        String subUrl = "/andAlbum/openApi/modifyFamilyCloud";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        ModifyFamilyCloudReq modifyFamilyCloudReq = new ModifyFamilyCloudReq();
        //公共参数
        modifyFamilyCloudReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        modifyFamilyCloudReq.cloudName = familyName;
        modifyFamilyCloudReq.cloudID = familyId;
        String data = JsonUtil.object2JsonString(modifyFamilyCloudReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);

    }

    /**
     * 修改成员昵称
     *
     * @param nickName 昵称
     * @param familyId
     * @param httpCallBack Callback
     */
    public void modifyMember(String nickName, String familyId, Callback httpCallBack) {
        // No other member is named in the body: only the shared account info, cloudID and
        // cloudNickName are sent.
        CloudSdkAccountManager.getUserInfo();
        String subUrl = "/andAlbum/openApi/modifyCloudMember";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        ModifyCloudMemberReq modifyCloudMemberReq = new ModifyCloudMemberReq();
        //公共参数
        modifyCloudMemberReq.commonAccountInfo = FamilyCommonUtil.getCommonAccountInfo();
        modifyCloudMemberReq.cloudNickName = nickName;
        modifyCloudMemberReq.cloudID = familyId;

        String data = JsonUtil.object2JsonString(modifyCloudMemberReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);

    }

    /**
     * 查询家庭相册容量
     *
     * @param httpCallBack
     */
    public void queryFamilyDiskInfo(Callback httpCallBack) {
        // getUserInfo() is dereferenced at once, so this throws a NullPointerException if it
        // returns null. Call this method only when a user is logged in.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        // Account info is built here instead of taken from FamilyCommonUtil, and only the account
        // and accountType "1" are set.
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        // The request takes a list, which here holds exactly one entry for the current user.
        List<CommonAccountInfo> commonAccountInfoList = new ArrayList<>();
        commonAccountInfoList.add(commonAccountInfo);

        GetUserInfoReq getUserInfoReq = new GetUserInfoReq();
        getUserInfoReq.commonAccountInfoList = commonAccountInfoList;
        // The body is posted to getUserInfo and carries only the list above, with no separate
        // shared account info field.
        String subUrl = "/andAlbum/openApi/getUserInfo";
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + subUrl;
        String data = JsonUtil.object2JsonString(getUserInfoReq);
        Map<String, String> header = FamilyCommonUtil.getPostHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, data, header, httpCallBack);
    }

}
