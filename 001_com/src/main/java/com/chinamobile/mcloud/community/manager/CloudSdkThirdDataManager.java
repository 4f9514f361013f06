/*
 * Sends an XML query for the signed-in user's subscription relations when init is called.
 * requestSubscribeRelation fills a request from the account in CloudSdkAccountManager and
 * serializes it with XmlUtil. It posts the request through CloudSdkBaseNetWork, with a header
 * built from the account and token. The okhttp callback parses the reply and checks for resultCode
 * 0 before looking at the contract subscription list.
 */
package com.chinamobile.mcloud.community.manager;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.McsPageInfo;
import com.chinamobile.mcloud.sdk.base.data.qryMemberRights.McsQryMemberRightsReq;
import com.chinamobile.mcloud.sdk.base.data.qryMemberRights.McsQryMemberRightsReqObject;
import com.chinamobile.mcloud.sdk.base.data.qryMemberRights.McsQryMemberRightsRsp;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsContractSubscription;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationReq;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationRes;
import com.chinamobile.mcloud.sdk.base.data.querySubscribeRelation.McsQuerySubscribeRelationRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CloudSdkThirdDataManager {

    public CloudSdkThirdDataManager() {

    }

    /**
     * Builds a member-rights request that wraps a new McsPageInfo and an empty product id list in
     * McsQryMemberRightsReqObject.
     */
    private void queryMemberRights() {
        McsPageInfo pageInfo = new McsPageInfo();
        ArrayList<String> productIds = new ArrayList<>();
        McsQryMemberRightsReqObject reqObject = new McsQryMemberRightsReqObject();
        reqObject.pageInfo = pageInfo;
        reqObject.memberRightsList = productIds;
        McsQryMemberRightsReq req = new McsQryMemberRightsReq();
        req.qryMemberRightsReq = reqObject;
        McsQryMemberRightsRsp rsp = new McsQryMemberRightsRsp();
    }

    /**
     * The call is asynchronous: this method returns at once, and the callback runs later on the
     * network library's thread.
     */
    private void requestSubscribeRelation() {
        // Needs user info to be present, since its account and token are read with no null check.
        UserInfo userInfo = CloudSdkAccountManager.getUserInfo();
        McsQuerySubscribeRelationReq req = new McsQuerySubscribeRelationReq();
        req.userId = userInfo.getAccount();
        // The who and productOfferingID fields are set to fixed values, not taken from the user.
        req.who = 0L;
        req.productOfferingID = "0";
        // The endpoint path is appended to the base server address from CloudSdkBaseUrlConfig.
        String url = CloudSdkBaseUrlConfig.VSBO_SERVERL + "/cloudSEE/openApi/querySubscribeRelationV1";
        String requestXmlString = XmlUtil.Object2XmlString(req);
        Map<String, String> requestHeader = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), userInfo.getToken());
        CloudSdkBaseNetWork.getInstance().requestXml("", url, requestXmlString, requestHeader, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only prints the stack trace, with no retry and no notice to
                // any caller.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody rspBody = response.body();
                // A reply with no body ends silently.
                if (null == rspBody) {
                    return;
                }
                // string() reads the whole body once, and its IOException propagates to the okhttp
                // callback. A null parse result is skipped by the check below.
                McsQuerySubscribeRelationRsp rsp = XmlUtil.xml2Object(rspBody.string(), McsQuerySubscribeRelationRsp.class);
                if (rsp != null && rsp.resultCode == 0) {
                    McsQuerySubscribeRelationRes querySubscribeRelationRes = rsp.querySubscribeRelationResp;
                    if (querySubscribeRelationRes != null && querySubscribeRelationRes.contractSubscriptions != null) {
                        List<McsContractSubscription> contractSubscriptions = querySubscribeRelationRes.contractSubscriptions;
                        contractSubscriptions.isEmpty();
                    }
                }
            }
        });
    }

    /**
     * Entry point that starts the subscription relation query.
     */
    public void init() {
        requestSubscribeRelation();
    }
}
