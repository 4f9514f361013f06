/*
 * Runs the account-card queries for a logged-in cloud SDK user through one lazily created
 * singleton. Each networked method first checks McsCloudSDK initialization and login, builds a
 * request from CloudSdkAccountManager's current UserInfo, serialises it to XML or JSON, and posts
 * it with CloudSdkBaseNetWork. Replies are parsed into the matching response type and reported
 * either as structured results through CloudSdkCardCallback's success/failed pairs or, in the
 * WithoutUI variants, as a ready-made pair of display strings through CloudSdkCardDynamicCallback.
 * Group lists are fetched page by page: each reply's callback issues the next page request, and
 * one response object collects every page until the reported total is reached. The backup summary
 * makes no request and is computed from timestamps in SharePreferencesUtil, and the benefit lookup
 * writes its result back to that same store.
 */
package com.chinamobile.mcloud.community.manager;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.base.CloudSdkCallback;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkAppConfig;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.McsPageParameter;
import com.chinamobile.mcloud.sdk.base.data.McsShareGroup;
import com.chinamobile.mcloud.sdk.base.data.McsUserLatestDynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoReq;
import com.chinamobile.mcloud.sdk.base.data.getdiskinfo.McsGetDiskInfoRsp;
import com.chinamobile.mcloud.sdk.base.data.gettemticket.McsGetTmpticketReq;
import com.chinamobile.mcloud.sdk.base.data.gettemticket.McsGetTmpticketRsp;
import com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit.ISBOBenefitModel;
import com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit.ISBOQueryAvailableBenefitReq;
import com.chinamobile.mcloud.sdk.base.data.isboQueryavailablebenefit.ISBOQueryAvailableBenefitRsp;
import com.chinamobile.mcloud.sdk.base.data.queryGroupLatestFlag.McsQueryGroupLatestFlagReq;
import com.chinamobile.mcloud.sdk.base.data.queryGroupLatestFlag.McsQueryGroupLatestFlagRsp;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationReq;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationRsp;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupReq;
import com.chinamobile.mcloud.sdk.base.data.querygroup.McsQueryGroupRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;
import com.chinamobile.mcloud.sdk.base.util.DateUtil;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.NumberUtil;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;
import com.chinamobile.mcloud.sdk.base.util.SystemUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudSdkCardManager {

    /**
     * Single shared instance, created on the first getInstance call and kept for the life of the
     * process; the manager itself holds no other state, so all per-request data lives in locals
     * and callback closures.
     */
    private static CloudSdkCardManager instance;

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private CloudSdkCardManager() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each see null
     * and build separate instances.
     */
    public static synchronized CloudSdkCardManager getInstance() {
        if (instance == null)
            instance = new CloudSdkCardManager();
        return instance;
    }

    /**
     * Posts an XML ticket request carrying the user's token and account as msisdn, without account
     * headers. It takes no callback, so the caller gets no result; a transport failure only prints
     * the stack trace.
     */
    public void getTmpTicket() {
        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();

        McsGetTmpticketReq req = new McsGetTmpticketReq();
        req.token = mUserInfo.getToken();
        req.msisdn = mUserInfo.getAccount();

        String url = CloudSdkBaseUrlConfig.BASE_URL_AAS + "tellin/usr/puc/ispace/sso/gettmpticket.do";
        String body = XmlUtil.Object2XmlString(req);
        Logger.i("", "body:" + body);

        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, null, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rspBody = response.body();
                // A missing body ends the callback quietly; rspBody.string() below would otherwise
                // be called on null.
                if (rspBody == null) {
                    return;
                }
                McsGetTmpticketRsp rsp = XmlUtil.xml2Object(rspBody.string(), McsGetTmpticketRsp.class);

            }
        });
    }

    /**
     * Requests page 1 with a page size of 1 from the family-cloud endpoint and hands the parsed
     * reply to onFamilyCloudSuccess, or calls onFamilyCloudFailed on transport failure or when
     * parsing yields null.
     */
    public void queryFamilyCloud(final CloudSdkCardCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();

            CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
            commonAccountInfo.account = mUserInfo.getAccount();
            // The account descriptor type is set to "1", the same value every account descriptor
            // built in this class carries.
            commonAccountInfo.accountType = "1";

            QueryFamilyCloudReq req = new QueryFamilyCloudReq();
            req.commonAccountInfo = commonAccountInfo;

            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageSize(1);
            pageInfo.setPageNum(1);

            req.pageInfo = pageInfo;

            // The header map is built from the account and token by the same helper used for the
            // XML requests, even though this body is JSON.
            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

            String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
            String body = JsonUtil.object2JsonString(req);

            CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.e("queryFamilyCloud error:", e.getMessage());
                    if (cardCallback != null) {
                        cardCallback.onFamilyCloudFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // Unlike queryFamilyDynamic, success here only needs a non-null parse result;
                    // the reply's result code is not inspected, so a server-side error reply that
                    // still parses is reported as success.
                    QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                    if (rsp != null) {
                        if (cardCallback != null) {
                            cardCallback.onFamilyCloudSuccess(rsp);
                        }
                    }
                    else {
                        if (cardCallback != null) {
                            cardCallback.onFamilyCloudFailed();
                        }
                    }
                }
            });

    }

    /**
     * Fetches the first dynamic-info entry (page 1, page size 1, sort value 2) for the user's
     * family album and reports it through the onFamilyDynamic pair; the early return for a missing
     * login invokes neither callback.
     */
    public void queryFamilyDynamic(final CloudSdkCardCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();

            CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
            commonAccountInfo.account = mUserInfo.getAccount();
            commonAccountInfo.accountType = "1";

            PageInfo pageInfo = new PageInfo();
            pageInfo.setPageSize(1);
            pageInfo.setPageNum(1);

            QueryDynamicInfoListReq req = new QueryDynamicInfoListReq();
            req.commonAccountInfo = commonAccountInfo;
            req.sort = 2;
            req.pageInfo = pageInfo;

            String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryDynamicInfoList";
            String body = JsonUtil.object2JsonString(req);

            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

            CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (cardCallback != null) {
                        cardCallback.onFamilyDynamicFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    QueryDynamicInfoListRsp rsp = JsonUtil.parseObject(response, QueryDynamicInfoListRsp.class);
                    // A null parse result is reported as failure and returns early, so the
                    // result-code check below never dereferences a null rsp.
                    if (rsp == null) {
                        if (cardCallback != null) {
                            cardCallback.onFamilyDynamicFailed();
                        }
                        return;
                    }

                    // Success needs both a present result block and a result code of exactly "0";
                    // a missing block or any other code, for example "1", goes to
                    // onFamilyDynamicFailed.
                    if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                        if (cardCallback != null) {
                            cardCallback.onFamilyDynamicSuccess(rsp);
                        }
                    }
                    else {
                        if (cardCallback != null) {
                            cardCallback.onFamilyDynamicFailed();
                        }
                    }
                }
            });


    }

    /**
     * Builds the phone-backup card text synchronously on the calling thread with no network call:
     * it reads four stored backup timestamps, picks the oldest positive one, and reports "手机备份"
     * with a status line through cardCallback.
     */
    public void requestBackupInfoWithoutUI(final CloudSdkCardDynamicCallback cardCallback) {

        // Unlike the CloudSdkCardCallback methods, this variant reports the missing login through
        // the callback, with context "not init" and an empty info string.
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (cardCallback != null) {
                cardCallback.onDynamicResult("not init", "");
            }
            return;
        }

        // Each timestamp is looked up first under a key built with the AES-encrypted account and,
        // only if that read gives the default 0, again under a key built with the plain account. A
        // stored 0 is therefore indistinguishable from an absent key.
        long smsTimeLong = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()), 0L);
        if (smsTimeLong == 0) {
            smsTimeLong = SharePreferencesUtil.getLong("sms_the_lastest_operate_time" + CloudSdkAccountManager.getUserInfo().getAccount(), 0L);
        }

        long wechatTimeLong = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "wechat_backup_sp_key_backup_succeed_time", 0L);
        if (wechatTimeLong == 0) {
            wechatTimeLong = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "wechat_backup_sp_key_backup_succeed_time", 0L);
        }

        // For contacts the whole account-plus-suffix string is encrypted, whereas the other three
        // encrypt only the account and append the suffix; the fallback key is the account written
        // twice followed by the suffix.
        long contactTimeLong = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time"), 0L);
        if (contactTimeLong == 0) {
            contactTimeLong = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + CloudSdkAccountManager.getUserInfo().getAccount() + "contacts_the_lastest_operate_time", 0L);
        }

        long photoTimeLong = SharePreferencesUtil.getLong(CloudSdkAesCryptUtil.encrypt(CloudSdkAppConfig.AES_KEY_LOGIN, CloudSdkAccountManager.getUserInfo().getAccount()) + "last_photo_backup_time", 0L);
        if (photoTimeLong == 0) {
            photoTimeLong = SharePreferencesUtil.getLong(CloudSdkAccountManager.getUserInfo().getAccount() + "last_photo_backup_time", 0L);
        }

        Logger.i(getClass().getName(), "photoTime:" + photoTimeLong);

        // The list order matters: it is the order the loop below scans and the order the label
        // choice later compares in.
        List<Long> backups = new ArrayList<>();

        backups.add(smsTimeLong);
        backups.add(wechatTimeLong);
        backups.add(contactTimeLong);
        backups.add(photoTimeLong);

        // Ends holding the smallest positive timestamp, or 0 when none is positive. Example: sms
        // 0, wechat 500, contacts 300, photo 800 gives 0 skipped, 500 taken, 300 replaces it, 800
        // skipped, so 300.
        long lastBackupTime = 0;
        for (long backup : backups) {
            // Zero and negative values mean no backup recorded for that type and never take part
            // in the minimum.
            if (backup <= 0) {
                continue;
            }
            // The first positive value is always taken because lastBackupTime is still 0; later
            // values replace it only when strictly smaller.
            if (lastBackupTime != 0 && backup >= lastBackupTime) {
                continue;
            }

            lastBackupTime = backup;
        }

        // Computed before the zero check, but when lastBackupTime is 0 the first branch wins and
        // this day count is not used.
        int lastBackupDays = DateUtil.getDays(lastBackupTime);
        String backupContent;
        // Three outcomes: nothing backed up, backed up today (day count 0), or the oldest backup
        // type together with how many days since it.
        if (lastBackupTime == 0) {
            backupContent = "未备份";
        }
        else if (lastBackupDays == 0) {
            backupContent = "今日已备份";
        }
        else {
            // The label is chosen by comparing the minimum against each type in the fixed order
            // sms, wechat, contacts, photo, so when two types share the same oldest timestamp the
            // earlier one in that order is named.
            backupContent = String.format(
                    "%1$s已有%2$s天未备份",
                    lastBackupTime == smsTimeLong
                            ? "短彩信"
                            : lastBackupTime == wechatTimeLong
                            ? "微信文件"
                            : lastBackupTime == contactTimeLong
                            ? "通讯录"
                            : lastBackupTime == photoTimeLong
                            ? "相册" :
                            "",
                    lastBackupDays);
        }

        if (cardCallback != null) {
            cardCallback.onDynamicResult("手机备份", backupContent);
        }

    }

    /**
     * Posts an XML disk-info request for the account to the OSE IUser endpoint, with account
     * headers, and passes the parsed reply to onDiskInfoSuccess; the login guard returns without
     * any callback.
     */
    public void requestDiskInfo(final CloudSdkCardCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        McsGetDiskInfoReq req = new McsGetDiskInfoReq();
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
            req.msisdn = mUserInfo.getAccount();

            String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUser";

            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());
            String body = XmlUtil.Object2XmlString(req);

            CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (cardCallback != null) {
                        cardCallback.onDiskInfoFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody rspBody = response.body();
                    if (rspBody == null) {
                        if (cardCallback != null) {
                            cardCallback.onDiskInfoFailed();
                        }
                        return;
                    }
                    McsGetDiskInfoRsp rsp = XmlUtil.xml2Object(rspBody.string(), McsGetDiskInfoRsp.class);
                    // Success requires a parsed reply, resultCode 0 and a non-null diskInfo; every
                    // other case, including a good code with no diskInfo, calls onDiskInfoFailed.
                    if (rsp != null && rsp.resultCode == 0 && rsp.diskInfo != null) {
                        Logger.i("MainTest", "获取云盘容量成功");
                        if (cardCallback != null) {
                            cardCallback.onDiskInfoSuccess(rsp);
                        }
                    }
                    else {
                        if (cardCallback != null) {
                            cardCallback.onDiskInfoFailed();
                        }
                    }
                }
            });

    }

    /**
     * Same disk-info request as requestDiskInfo, but the reply is turned into card text: context
     * "个人云" and the used space, while every failure path reports context "failed" with an empty
     * info string.
     */
    public void requestDiskInfoWithoutUI(final CloudSdkCardDynamicCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            // Callers tell failures apart from real results only by the sentinel contexts "not
            // init" and "failed", so those strings must not be changed without changing the
            // callers.
            if (cardCallback != null) {
                cardCallback.onDynamicResult("not init", "");
            }
            return;
        }

        McsGetDiskInfoReq req = new McsGetDiskInfoReq();
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
        req.msisdn = mUserInfo.getAccount();

        String url = CloudSdkBaseUrlConfig.BASE_URL_OSE + "richlifeApp/devapp/IUser";

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());
        String body = XmlUtil.Object2XmlString(req);

        CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (cardCallback != null) {
                    cardCallback.onDynamicResult("failed", "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rspBody = response.body();
                if (rspBody == null) {
                    if (cardCallback != null) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                    return;
                }
                McsGetDiskInfoRsp rsp = XmlUtil.xml2Object(rspBody.string(), McsGetDiskInfoRsp.class);
                // The same three success conditions as requestDiskInfo: parsed reply, resultCode 0
                // and a non-null diskInfo.
                if (rsp != null && rsp.resultCode == 0 && rsp.diskInfo != null) {
                    Logger.i("MainTest", "获取云盘容量成功");
                    if (cardCallback != null) {
                        // Used space is diskSize minus freeDiskSize, scaled by 1024 twice before
                        // formatting. Example: diskSize 2048 and freeDiskSize 1024 give 1024 ×
                        // 1048576 = 1073741824 passed to SystemUtil.formatSize; the 1024L literals
                        // make the multiplication long arithmetic.
                        String value = String.format(
                                "已用空间：%1$s", SystemUtil.formatSize((rsp.diskInfo.diskSize - rsp.diskInfo.freeDiskSize) * 1024L * 1024L));
                        cardCallback.onDynamicResult("个人云", value);
                    }
                }
                else {
                    if (cardCallback != null) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                }
            }
        });

    }

    /**
     * Starts the paged group fetch at page 1 with a fresh, empty accumulator that every later page
     * appends to.
     */
    public void requestGroupInfo(final CloudSdkCardCallback callback) {
        requestGroupInfo(1, new McsQueryGroupRsp(), callback);
    }

    /**
     * Same paged start as requestGroupInfo, feeding the text-producing variant instead.
     */
    public void requestGroupInfoWithoutUI(final CloudSdkCardDynamicCallback callback) {
        requestGroupInfoWithoutUI(1, new McsQueryGroupRsp(), callback);
    }

    /**
     * Looks up the user's available benefits and stores the recycle-bin keep days under
     * "McsRecycleKeepDays" in SharePreferencesUtil. Nothing reaches any callback: onError is
     * empty, and an absent or empty benefit list leaves the stored value unchanged.
     */
    public void requestISBOQueryAvailableBenefit() {

        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return ;
        }

        ISBOQueryAvailableBenefitReq req = new ISBOQueryAvailableBenefitReq();
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
        McsAccountInfo mcsAccountInfo = new McsAccountInfo();
        mcsAccountInfo.accountName = mUserInfo.getAccount();
        mcsAccountInfo.accountType = "1";
        req.account = mcsAccountInfo;

        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryAvailableBenefit";
        String body = JsonUtil.object2JsonString(req);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new CloudSdkCallback<ISBOQueryAvailableBenefitRsp>(false) {
            @Override
            public void onSuccess(ISBOQueryAvailableBenefitRsp rsp, String result, Response response) {

                List<ISBOBenefitModel> dic = rsp.userAvailableBenefitList;
                if (dic != null && dic.size() > 0) {

                    String value = "";
                    // Scans every entry and keeps the value of the last one whose benefitNo ends
                    // with "RHR006" and has a non-null benefitValue; entries with a null benefitNo
                    // are skipped.
                    for (ISBOBenefitModel model: dic) {
                        String isModelRsp = model.benefitNo;
                        if (isModelRsp == null) {
                            continue;
                        }

                        if (isModelRsp.endsWith("RHR006")) {
                            String ObjResponse = model.benefitValue;
                            if (ObjResponse != null) {
                                value = ObjResponse;
                            }
                        }
                    }

                    // value starts as "" and is only ever replaced by non-null strings, so the
                    // length check decides: a found value is stored, otherwise "7" is written as
                    // the default.
                    if (value != null && value.length() > 0) {
                        SharePreferencesUtil.putString("McsRecycleKeepDays", value);
                    }
                    else {
                        SharePreferencesUtil.putString("McsRecycleKeepDays", "7");
                    }
                }

            }

            @Override
            public void onError(String errorMsg, String result, Response response) {

            }

        });

    }

    /**
     * Queries the latest-flag state of the user's groups and reports onGroupSuccess only when the
     * reply marks a new reminder; the login guard returns without a callback.
     */
    public void requestMessage(final CloudSdkCardCallback cardCallback) {
        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        McsQueryGroupLatestFlagReq req = new McsQueryGroupLatestFlagReq();
        McsAccountInfo operateAccount = new McsAccountInfo();
        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
            operateAccount.accountName = mUserInfo.getAccount();
            operateAccount.accountType = "1";

            req.operateAccount = operateAccount;

            String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER + "/isbo/openApi/queryGroupLatestFlag";
            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

            CloudSdkBaseNetWork.getInstance().requestJson("", url, JsonUtil.object2JsonString(req), headMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (cardCallback != null) {
                        cardCallback.onGroupFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody rspBody = response.body();
                    if (rspBody == null) {
                        if (cardCallback != null) {
                            cardCallback.onGroupFailed();
                        }
                        return;
                    }
                    McsQueryGroupLatestFlagRsp rsp = JsonUtil.parseJsonObject(rspBody.string(), McsQueryGroupLatestFlagRsp.class);
                    // A parsed reply whose isNewRemind is anything other than "1"
                    // (case-insensitive), including null, is reported through onGroupFailed, so
                    // that callback also covers a normal reply that simply has no new reminder.
                    if (rsp != null && "1".equalsIgnoreCase(rsp.isNewRemind)) {
                        if (cardCallback != null) {
                            cardCallback.onGroupSuccess(rsp);
                        }
                    }
                    else {
                        if (cardCallback != null) {
                            cardCallback.onGroupFailed();
                        }
                    }

                }
            });

    }

    /**
     * Posts an XML subscription-relation query for the account (who 0, product offering "0") and
     * reports through the onSubscribeRelation pair, succeeding only on resultCode 0; afterwards it
     * also triggers the benefit lookup.
     */
    public void requestSubscribeRelation(final CloudSdkCardCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();

        McsQuerySubscribeRelationReq req = new McsQuerySubscribeRelationReq();
        req.userId = mUserInfo.getAccount();
        req.who = 0;
        req.productOfferingID = "0";
            String url = CloudSdkBaseUrlConfig.VSBO_SERVERL + "/cloudSEE/openApi/querySubscribeRelationV1";
        String body = XmlUtil.Object2XmlString(req);

            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());
            CloudSdkBaseNetWork.getInstance().requestXml("", url, body, headMap, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    if (cardCallback != null) {
                        cardCallback.onSubscribeRelationFailed();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    ResponseBody rspBody = response.body();
                    if (rspBody == null) {
                        if (cardCallback != null) {
                            cardCallback.onSubscribeRelationFailed();
                        }
                        return;
                    }
                    McsQuerySubscribeRelationRsp rsp = XmlUtil.xml2Object(rspBody.string(), McsQuerySubscribeRelationRsp.class);
                    if (rsp != null && rsp.resultCode == 0) {
                        if (cardCallback != null) {
                            cardCallback.onSubscribeRelationSuccess(rsp);
                        }
                    }
                    else {
                        if (cardCallback != null) {
                            cardCallback.onSubscribeRelationFailed();
                        }
                    }
                }
            });


        // Called right after requestXml returns, without waiting for the subscription callback;
        // the benefit lookup runs its own login check and reports nothing to cardCallback.
        requestISBOQueryAvailableBenefit();
    }

    /**
     * Fetches one 200-entry page of the user's groups and merges it into bean, which is shared by
     * every page of one fetch. The reply callback either requests the next page with pageNum + 1
     * or delivers bean once. Example: totalAmount 450 gives page 1 with 200, page 2 with 400, page
     * 3 with 450, then onGroupInfoSuccess.
     */
    private void requestGroupInfo(final int pageNum, final McsQueryGroupRsp bean, final CloudSdkCardCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            // A missing login stops the chain silently, also on later pages, leaving whatever bean
            // has gathered undelivered.
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
            Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

            McsQueryGroupReq req = new McsQueryGroupReq();
            McsAccountInfo accountInfo = new McsAccountInfo();
            accountInfo.accountName = mUserInfo.getAccount();
            accountInfo.accountType = "1";
            req.accountInfo = accountInfo;
            McsPageParameter pageParameter = new McsPageParameter();
            pageParameter.pageNum = pageNum;
            pageParameter.pageSize = 200;
            pageParameter.isReturnTotal = "1";

            req.pageParameter = pageParameter;

            String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER +"/isbo/openApi/queryGroup";
            String body = JsonUtil.object2JsonString(req);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (cardCallback != null) {
                    cardCallback.onGroupInfoFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rspBody = response.body();
                if (rspBody == null) {
                    if (cardCallback != null) {
                        cardCallback.onGroupInfoFailed();
                    }
                    return;
                }
                McsQueryGroupRsp rsp = JsonUtil.parseJsonObject(rspBody.string(), McsQueryGroupRsp.class);
                if (rsp != null) {
                    // totalAmount is overwritten on every page, so the stop condition always uses
                    // the total from the newest reply.
                    bean.totalAmount = rsp.totalAmount;
                    // The first page adopts the reply's list object itself as the accumulator;
                    // later pages append into that same list, and a null list on a later page adds
                    // nothing.
                    if (bean.groupList == null) {
                        bean.groupList = rsp.groupList;
                    }
                    else {
                        if (rsp.groupList != null) {
                            bean.groupList.addAll(rsp.groupList);
                        }
                    }
                    // A null or empty accumulated list counts as size 0, so a reply with
                    // totalAmount 0 ends the fetch at once.
                    int size = 0;
                    if (bean.groupList != null && bean.groupList.size() > 0) {
                        size = bean.groupList.size();
                    }
                    // more groups remain on the server: fetch the next page
                    if (bean.totalAmount > size) {
                        requestGroupInfo(pageNum + 1, bean, cardCallback);
                    }
                    else {
                        // Only the final page reaches the caller, and it receives the accumulator
                        // bean rather than the last page's reply.
                        if (cardCallback != null) {
                            cardCallback.onGroupInfoSuccess(bean);
                        }
                    }
                }
                else {
                    if (cardCallback != null) {
                        cardCallback.onGroupInfoFailed();
                    }
                }

            }
        });

    }

    /**
     * Same paging and merging as requestGroupInfo, but once all pages are in it reports card text:
     * the group count and a line about the group with the most recent dynamic. Every failure
     * reports context "failed" with empty info.
     */
    private void requestGroupInfoWithoutUI(final int pageNum, final McsQueryGroupRsp bean, final CloudSdkCardDynamicCallback cardCallback) {

        // 判断是否初始化
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (cardCallback != null) {
                cardCallback.onDynamicResult("not init", "");
            }
            return;
        }

        UserInfo mUserInfo = CloudSdkAccountManager.getUserInfo();
        Map<String, String> headMap = NetworkUtil.constructXMLHeaderWithID(mUserInfo.getAccount(), mUserInfo.getToken());

        McsQueryGroupReq req = new McsQueryGroupReq();
        McsAccountInfo accountInfo = new McsAccountInfo();
        accountInfo.accountName = mUserInfo.getAccount();
        accountInfo.accountType = "1";
        req.accountInfo = accountInfo;
        McsPageParameter pageParameter = new McsPageParameter();
        pageParameter.pageNum = pageNum;
        pageParameter.pageSize = 200;
        pageParameter.isReturnTotal = "1";

        req.pageParameter = pageParameter;

        String url = CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER +"/isbo/openApi/queryGroup";
        String body = JsonUtil.object2JsonString(req);

        CloudSdkBaseNetWork.getInstance().requestJson("", url, body, headMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (cardCallback != null) {
                    cardCallback.onDynamicResult("failed", "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rspBody = response.body();
                if (rspBody == null) {
                    if (cardCallback != null) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                    return;
                }
                McsQueryGroupRsp rsp = JsonUtil.parseJsonObject(rspBody.string(), McsQueryGroupRsp.class);
                if (rsp != null) {
                    bean.totalAmount = rsp.totalAmount;
                    if (bean.groupList == null) {
                        bean.groupList = rsp.groupList;
                    }
                    else {
                        if (rsp.groupList != null) {
                            bean.groupList.addAll(rsp.groupList);
                        }
                    }
                    int size = 0;
                    if (bean.groupList != null && bean.groupList.size() > 0) {
                        size = bean.groupList.size();
                    }
                    // more groups remain on the server: fetch the next page
                    if (bean.totalAmount > size) {
                        requestGroupInfoWithoutUI(pageNum + 1, bean, cardCallback);
                    }
                    else {

                        if (cardCallback != null) {

                            // The count shown comes from the final reply's totalAmount, which
                            // equals the value stored in bean at this point.
                            String context = String.format("共享群：%1$s个", rsp.totalAmount);

                            // Default line, kept when groups exist but none carries dynamic info
                            // with a creation time above 0.
                            String info = "最近更新：暂无";
                            // Zero groups gets a prompt to create one instead of an update line.
                            if (rsp.totalAmount == 0) {
                                info = "创建群组后轻松共享各类文件";
                            }
                            else {
                                if (bean.groupList != null && !bean.groupList.isEmpty()) {
                                    // pick the group with the most recent dynamic
                                    long lastTime = 0;
                                    // Scans the full accumulated list, not just the last page, for
                                    // the largest dynamic creation time.
                                    for (McsShareGroup group: bean.groupList) {
                                        if (group.userLatestDynamicInfo == null) {
                                            continue;
                                        }

                                        long createTime = NumberUtil.parseLong(group.userLatestDynamicInfo.createTime);
                                        // Strictly greater, so among groups with equal creation
                                        // times the first in the list wins, and a time of 0 or
                                        // less never replaces the default line.
                                        if (createTime > lastTime) {
                                            McsUserLatestDynamicInfo dynamicInfo = group.userLatestDynamicInfo;

                                            lastTime = createTime;
                                            // A null group name and an empty content amount are
                                            // each shown as an empty string rather than "null".
                                            info = String.format(
                                                    "《%1$s》新增%2$s个文件",
                                                    group.groupName == null ? "" : group.groupName,
                                                    TextUtils.isEmpty(dynamicInfo.contentAmount)
                                                            ?
                                                            ""
                                                            :
                                                            dynamicInfo.contentAmount);
                                        }
                                    }
                                }
                            }

                            cardCallback.onDynamicResult(context, info);
                        }
                    }
                }
                else {
                    if (cardCallback != null) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                }

            }
        });

    }

    /**
     * Result sink for the CloudSdkCardCallback request methods; each networked request reports
     * through its own success/failed pair, and a success method receives the parsed reply object.
     */
    public interface CloudSdkCardCallback {

        void onTmpTicketSuccess();

        void onTmpTicketFailed();

        void onDiskInfoSuccess(McsGetDiskInfoRsp rsp);

        void onDiskInfoFailed();

        void onFamilyCloudSuccess(QueryFamilyCloudRsp rsp);

        void onFamilyCloudFailed();

        void onFamilyDynamicSuccess(QueryDynamicInfoListRsp rsp);

        void onFamilyDynamicFailed();

        void onGroupSuccess(McsQueryGroupLatestFlagRsp rsp);

        void onGroupFailed();

        void onSubscribeRelationSuccess(McsQuerySubscribeRelationRsp rsp);

        void onSubscribeRelationFailed();

        /**
         * Receives the accumulator holding every fetched page, called once per complete paged
         * fetch.
         */
        void onGroupInfoSuccess(McsQueryGroupRsp rsp);

        void onGroupInfoFailed();

    }

    /**
     * Single-method sink for the WithoutUI methods: context is the card title or a count line,
     * info is the detail line, and failures arrive as context "failed" or "not init" with an empty
     * info string.
     */
    public interface CloudSdkCardDynamicCallback {

        void onDynamicResult(String context, String info);

    }

}
