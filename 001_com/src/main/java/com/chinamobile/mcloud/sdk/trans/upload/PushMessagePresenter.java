/*
 * Builds a push-message request that announces a finished upload and posts it as JSON to the album
 * service's pushMessageV2 endpoint. pushMessage reads the signed-in user from the account manager
 * and puts the account, the message type and a conditions map into a PushMessageReq. It then
 * serializes the request, attaches family headers made from the same account and token, and sends
 * it asynchronously. The response is only logged, so callers get no result back.
 */
package com.chinamobile.mcloud.sdk.trans.upload;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CommonAccountInfo;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.pushmessage.PushMessageReq;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.pushmessage.PushMessageRsp;
import com.chinamobile.mcloud.sdk.base.manager.CloudSdkAccountManager;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.JsonUtil;
import com.chinamobile.mcloud.sdk.base.util.Logger;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushMessagePresenter {
    private Context mContext;

    public PushMessagePresenter(Context context) {
        this.mContext = context;
    }

    /**
     * contentIDs must be non-null because its size becomes the "count" entry. successCount is used
     * only in the message text, so the two numbers can differ.
     */
    public void pushMessage(String objID, String catalogName, String msgTitle, String countSuffix, String type, String catalogId, int successCount, String path, List<String> contentIDs) {
        UserInfo userInfoBean = CloudSdkAccountManager.getUserInfo();

        CommonAccountInfo commonAccountInfo = new CommonAccountInfo();
        commonAccountInfo.account = userInfoBean.getAccount();

        commonAccountInfo.accountType = "1";
        PushMessageReq pushMessageReq = new PushMessageReq();
        pushMessageReq.setClientID("");
        pushMessageReq.setCommonAccountInfo(commonAccountInfo);
        pushMessageReq.setMessageType(type);
        Map<String, Object> map = new HashMap<>();
        map.put("catalogID", catalogId);
        map.put("cloudID", objID);
        map.put("contentIDs", contentIDs);
        map.put("msgTitle", msgTitle);
        map.put("path", path);
        map.put("count", contentIDs.size());
        // The text reads "uploaded N in 《catalog》". For example, catalogName "Trip", successCount
        // 3 and countSuffix "张" give "在《Trip》上传了3张".
        map.put("msgCnt", "在《" + catalogName + "》上传了" + successCount + countSuffix);
        pushMessageReq.setConditions(map);
        // The headers use the same account and token as the request body, so both describe the
        // same user.
        Map<String, String> headers = NetworkUtil.constructFamilyHeader(userInfoBean.getAccount(), userInfoBean.getToken());
        String url = CloudSdkBaseUrlConfig.BASE_URL_PSBO + "/andAlbum/" + "openApi/pushMessageV2";
        String jonStr = JsonUtil.object2JsonString(pushMessageReq);
        Logger.d("TAG", "jonStr = " + jonStr);
        // This call returns at once and the callbacks run later, so pushMessage cannot report
        // success or failure to its caller.
        CloudSdkBaseNetWork.getInstance().requestJson("", url, jonStr, headers, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("TAG", "PushMessageRsp fail ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A null bean or a missing result is ignored. Any result code, including a
                // non-success one, is only logged and never acted on.
                PushMessageRsp rspBean = JsonUtil.parseObject(response, PushMessageRsp.class);
                if (rspBean != null && rspBean.result != null) {
                    Logger.d("TAG", "jonStr = " + rspBean.result.getResultCode());
                }
            }
        });


    }
    
}
