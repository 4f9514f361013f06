/*
 * Wraps the family-cloud endpoints of the PSBO service behind one lazily created singleton:
 * listing family clouds, listing and deleting members, requesting an invitation, and building card
 * text for the family page. Each public method checks that the SDK is ready and a user is logged
 * in, builds a request carrying the current account, serialises it to JSON and posts it
 * asynchronously to BASE_URL_PSBO plus an endpoint path. The four UI methods answer through their
 * own callback interface with onSuccess or onFailed. The two card methods answer through a single
 * onDynamicResult(title, desc) call. queryFamilyCloudWithoutUI chains into
 * queryFamilyDynamicWithoutUI when the user has at least one family cloud, so the card gets a
 * count title and a latest-activity line.
 */
package com.chinamobile.mcloud.community.manager;

import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.DynamicInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.PageInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.deletecloudmember.DeleteCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querycloudmember.QueryCloudMemberRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.querydynamicinfolist.QueryDynamicInfoListRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.queryfamilycloud.QueryFamilyCloudRsp;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.wechatinvitation.WechatInvitationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.ProgressUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class CloudSdkFamilyManager {

    /**
     * 家庭页面删除家庭成员回调
     */
    public interface DeleteMemberCallback {
        void onSuccess(DeleteCloudMemberRsp rsp);

        /**
         * Called for transport errors and for responses that fail to parse or carry a result code
         * other than "0"; it is not called when the initial SDK and login check fails.
         */
        void onFailed();
    }

    /**
     * 家庭页面获取家庭云列表回调
     */
    public interface FamilyListCallback {
        void onSuccess(QueryFamilyCloudRsp rsp);

        /**
         * Same failure rules as the other callbacks: I/O error, null parse, missing result or a
         * result code other than "0".
         */
        void onFailed();
    }


    /**
     * 家庭页面获取家庭成员信息回调
     */
    public interface MemberCallback {
        /**
         * onSuccess only ever receives a response whose result code is "0", so implementations
         * need not re-check it.
         */
        void onSuccess(QueryCloudMemberRsp rsp);

        void onFailed();
    }

    /**
     * 家庭页面个人中心微信邀请回调
     */
    public interface InvitationMemberCallback {
        /**
         * Raised after the progress indicator has already been dismissed by
         * invitationFamilyMember.
         */
        void onSuccess(WechatInvitationRsp rsp);

        void onFailed();
    }

    /**
     * The instance is built once, when the JVM first loads Holder, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        public static CloudSdkFamilyManager mManager = new CloudSdkFamilyManager();
    }

    public static CloudSdkFamilyManager getInstance() {
        return Holder.mManager;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private CloudSdkFamilyManager() {

    }

    /**
     * Reads the account state on every call instead of caching it, so a re-login is picked up by
     * the next request.
     */
    private UserInfo getUserInfo() {
        return CloudSdkAccountManager.getUserInfo();
    }

    /**
     * Builds a fresh CommonAccountInfo for each request from the current user; it expects a
     * logged-in user, which is why callers run the login check first. Every request in this class
     * sends the same fixed account type.
     */
    private CommonAccountInfo getCommonAccountInfo() {
        UserInfo userInfo = getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        return commonAccountInfo;
    }

    /**
     * Headers for the four UI methods; the card methods build theirs with constructXMLHeaderWithID
     * instead.
     */
    private Map<String, String> getFamilyHeaders() {
        UserInfo userInfo = getUserInfo();
        return NetworkUtil.constructFamilyHeader(userInfo.getAccount(), userInfo.getToken());
    }

    /**
     * 获取家庭云列表
     */
    public void getFamilyList(String cloudID, PageInfo pageInfo, final FamilyListCallback callback) {
        // On a failed readiness check the method returns without invoking the callback, so callers
        // get no onFailed in this case.
        if (!CloudSdkJumpManager.getInstance().checkSdkInitAndLogin()) {
            return;
        }
        QueryFamilyCloudReq req = new QueryFamilyCloudReq();
        // The request field here is spelled CloudID, unlike cloudID on the other request types,
        // and must match that class as it stands.
        req.CloudID = cloudID;
        req.commonAccountInfo = getCommonAccountInfo();
        req.pageInfo = pageInfo;

        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";

        String content = JsonUtil.object2JsonString(req);
        Map<String, String> headers = getFamilyHeaders();
        // The call returns immediately; the result arrives later through one of the two Callback
        // methods below.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                // succeed becomes true only when the response parsed, has a result, its code is
                // "0" and a callback exists; that last condition is what lets the onSuccess call
                // below skip a null check.
                boolean succeed = false;
                if (rsp != null) {
                    if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                        if (null != callback) {
                            succeed = true;
                        }
                    }
                }
                if (succeed) {
                    callback.onSuccess(rsp);
                } else {
                    if (null != callback) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 获取家庭成员信息
     */
    public void getFamilyMemberList(String cloudID, PageInfo pageInfo, final MemberCallback callback) {
        // Same readiness rule as getFamilyList: no callback is invoked when this check fails.
        if (!CloudSdkJumpManager.getInstance().checkSdkInitAndLogin()) {
            return;
        }

        QueryCloudMemberReq req = new QueryCloudMemberReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = getCommonAccountInfo();
        req.filter = 0;
        req.pageInfo = pageInfo;
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryCloudMember";

        String content = JsonUtil.object2JsonString(req);
        Map<String, String> headers = getFamilyHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (null != callback) {
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsing, success test and callback dispatch follow the same pattern as
                // getFamilyList, differing only in response type.
                QueryCloudMemberRsp rsp = JsonUtil.parseObject(response, QueryCloudMemberRsp.class);
                boolean succeed = false;
                if (rsp != null) {
                    if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                        if (null != callback) {
                            succeed = true;
                        }
                    }
                }
                if (succeed) {
                    callback.onSuccess(rsp);
                } else {
                    if (null != callback) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 删除家庭成员
     */
    public void deleteFamilyMember(String cloudID, List<CommonAccountInfo> memberAccountInfo, final DeleteMemberCallback callback) {
        // Again returns silently, without onFailed, if the SDK is not ready or nobody is logged
        // in.
        if (!CloudSdkJumpManager.getInstance().checkSdkInitAndLogin()) {
            return;
        }
        DeleteCloudMemberReq req = new DeleteCloudMemberReq();
        req.cloudID = cloudID;
        req.commonAccountInfo = getCommonAccountInfo();
        // The caller's list is attached as given; the current user's own account goes separately
        // in commonAccountInfo.
        req.memberAccountInfo = memberAccountInfo;

        // 删除家庭成员
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/deleteCloudMember";

        String content = JsonUtil.object2JsonString(req);
        Map<String, String> headers = getFamilyHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // Hides the shared progress indicator on both outcomes before the callback runs;
                // getFamilyList and getFamilyMemberList never touch it.
                ProgressUtil.getInstance().dismissProgress();
                if (null != callback) {
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Dismissed before parsing, so the indicator goes away even when the response
                // cannot be parsed.
                ProgressUtil.getInstance().dismissProgress();
                DeleteCloudMemberRsp rsp = JsonUtil.parseObject(response, DeleteCloudMemberRsp.class);
                boolean succeed = false;
                if (rsp != null) {
                    if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                        if (null != callback) {
                            succeed = true;
                        }
                    }
                }
                if (succeed) {
                    callback.onSuccess(rsp);
                } else {
                    if (null != callback) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 个人中心邀请家庭成员
     */
    public void invitationFamilyMember(String cloudID, final InvitationMemberCallback callback) {
        // Returns without any callback when the readiness check fails, as in the other UI methods.
        if (!CloudSdkJumpManager.getInstance().checkSdkInitAndLogin()) {
            return;
        }
        WechatInvitationReq req = new WechatInvitationReq();
        req.cloudID = cloudID;
        // Only the cloud ID and the current account are sent; no invitee is named in the request.
        req.commonAccountInfo = getCommonAccountInfo();
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/wechatInvitation";

        String content = JsonUtil.object2JsonString(req);
        Map<String, String> headers = getFamilyHeaders();
        CloudSdkBaseNetWork.getInstance().requestJson("", url, content, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // As in deleteFamilyMember, the progress indicator is hidden on both failure and
                // response paths.
                ProgressUtil.getInstance().dismissProgress();
                if (null != callback) {
                    callback.onFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                ProgressUtil.getInstance().dismissProgress();
                // Success requires a parsed response with result code "0" and a non-null callback,
                // matching the other UI methods.
                WechatInvitationRsp rsp = JsonUtil.parseObject(response, WechatInvitationRsp.class);
                boolean succeed = false;
                if (rsp != null) {
                    if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                        if (null != callback) {
                            succeed = true;
                        }
                    }
                }
                if (succeed) {
                    callback.onSuccess(rsp);
                } else {
                    if (null != callback) {
                        callback.onFailed();
                    }
                }
            }
        });
    }

    /**
     * 家庭页面卡包卡面数据
     */
    public void queryFamilyCloudWithoutUI(final CloudSdkCardManager.CloudSdkCardDynamicCallback cardCallback) {
        // Uses McsCloudSDK's readiness check and, unlike the UI methods, still answers: the card
        // callback receives the title "not init" with an empty description.
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (null != cardCallback) {
                cardCallback.onDynamicResult("not init", "");
            }
            return;
        }
        // Builds the account info inline rather than via getCommonAccountInfo, with the same fixed
        // account type.
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        QueryFamilyCloudReq req = new QueryFamilyCloudReq();
        req.commonAccountInfo = commonAccountInfo;
        PageInfo pageInfo = new PageInfo();
        // Page size 1, page 1: only the total count matters here, so the smallest page is
        // requested; no cloud ID is set, so the query covers the user's family clouds in general.
        pageInfo.setPageSize(1);
        pageInfo.setPageNum(1);
        req.pageInfo = pageInfo;

        // Card requests use constructXMLHeaderWithID, not the family header used by the UI
        // methods.
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        // 链接
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryFamilyCloud";
        String json = JsonUtil.object2JsonString(req);
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors are logged and reported as title "failed" with an empty
                // description.
                Logger.e("queryFamilyCloud error:", e.getMessage());
                if (null != cardCallback) {
                    cardCallback.onDynamicResult("failed", "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any parsed response counts here whatever its result code; only a null parse is
                // reported as "failed".
                final QueryFamilyCloudRsp rsp = JsonUtil.parseObject(response, QueryFamilyCloudRsp.class);
                if (rsp != null) {
                    if (null != cardCallback) {
                        // Negative counts are clamped to zero: a totalCount of -3 gives 0 and the
                        // title "家庭云：0个", sent with an empty description and no follow-up request.
                        int totalCount = Math.max(rsp.totalCount, 0);
                        String familyTitle = String.format("家庭云：%1$s个", totalCount);
                        // With totalCount 2 the title becomes "家庭云：2个" and is passed on, so the
                        // card callback fires once, from the dynamic query, not here.
                        if (totalCount > 0) {
                            queryFamilyDynamicWithoutUI(familyTitle, totalCount, cardCallback);
                        } else {
                            cardCallback.onDynamicResult(familyTitle, "");
                        }
                    }
                } else {
                    if (null != cardCallback) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                }
            }
        });
    }

    /**
     * 家庭动态列表
     */
    public void queryFamilyDynamicWithoutUI(final String familyTitle, final int totalCount, final CloudSdkCardManager.CloudSdkCardDynamicCallback cardCallback) {
        // Repeats the readiness check because the method is public and can be called directly, not
        // only from queryFamilyCloudWithoutUI.
        if (!McsCloudSDK.getInstance().checkSdkInitializedAndLogin()) {
            if (null != cardCallback) {
                cardCallback.onDynamicResult("not init", "");
            }
            return;
        }
        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfo.getAccount();
        commonAccountInfo.accountType = "1";
        PageInfo pageInfo = new PageInfo();
        // Page size 1 fetches just the single latest dynamic entry, which becomes the card
        // description.
        pageInfo.setPageSize(1);
        pageInfo.setPageNum(1);
        QueryDynamicInfoListReq req = new QueryDynamicInfoListReq();
        req.commonAccountInfo = commonAccountInfo;
        req.sort = 2;
        req.pageInfo = pageInfo;
        // 链接
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/openApi/queryDynamicInfoList";
        String json = JsonUtil.object2JsonString(req);
        // The header is built after the request body here, but the order has no effect since both
        // are finished before requestJson.
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestJson("", url, json, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (null != cardCallback) {
                    cardCallback.onDynamicResult("failed", "");
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                QueryDynamicInfoListRsp rsp = JsonUtil.parseObject(response, QueryDynamicInfoListRsp.class);
                // A null parse ends here with "failed"; the checks further down can then read rsp
                // without guarding it.
                if (rsp == null) {
                    if (null != cardCallback) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                    return;
                }
                boolean succeed = false;
                // Unlike queryFamilyCloudWithoutUI, this response must carry result code "0" to
                // count as a success.
                if (rsp.result != null && "0".equals(rsp.result.getResultCode())) {
                    if (null != cardCallback) {
                        succeed = true;
                    }
                }
                if (succeed) {
                    String desc = "";
                    // A caller-supplied totalCount of 0 wins over the response; reached only by
                    // direct calls, because queryFamilyCloudWithoutUI only chains here when
                    // totalCount is above 0.
                    if (totalCount == 0) {
                        desc = "创建家庭后轻松共享各类文件";
                    } else if (rsp.totalCount <= 0) {
                        desc = "最近更新：暂无";
                    } else {
                        // If the count is positive but the list is empty, desc stays the empty
                        // string and the title is still delivered.
                        if (!rsp.dynamicInfoList.isEmpty()) {
                            DynamicInfo dynamicInfo = rsp.dynamicInfoList.get(0);
                            String nickname = "";
                            // The cloud nickname takes priority over the personal nickname; if
                            // both are empty the message is shown without a name.
                            if (!TextUtils.isEmpty(dynamicInfo.cloudNickName)) {
                                nickname = dynamicInfo.cloudNickName;
                            } else if (!TextUtils.isEmpty(dynamicInfo.nickname)) {
                                nickname = dynamicInfo.nickname;
                            }
                            // Name and message are joined with no separator: nickname "A" and
                            // msgCotent "B" give "AB".
                            desc = String.format("%1$s%2$s", nickname, dynamicInfo.msgCotent);
                        }
                    }
                    // The title passed in from queryFamilyCloudWithoutUI is forwarded unchanged
                    // together with the chosen description.
                    cardCallback.onDynamicResult(familyTitle, desc);
                } else {
                    // Non-zero result codes end as title "failed" with an empty description, the
                    // same as transport errors.
                    if (null != cardCallback) {
                        cardCallback.onDynamicResult("failed", "");
                    }
                }
            }
        });
    }
}
