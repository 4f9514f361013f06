/*
 * Fetches the current account's circle list, or the details of one circle, from the secret-circle
 * proxy and passes the parsed replies to the RFLittleGroupMgr singleton. Both public methods build
 * the same kind of request: a POST to a URL that contains the account user id, three identity
 * headers, and a small XML body written with XmlWriter. The reply arrives on an asynchronous
 * callback and is parsed with Gson as JSON. It is passed on only when the status is HTTP 200;
 * other statuses and parse errors are only logged or printed. The helper keeps no state between
 * calls apart from the context and the fixed page size.
 */
package com.obvalin.rongfly.core.modules.littlegroup;

import android.content.Context;

import com.obvalin.androidbase.utils.XmlWriter;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.core.modules.RFCoreUtils;
import com.obvalin.rongfly.core.modules.account.RFAccountMgr;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFGetLittleGroupInfoRspArgs;
import com.obvalin.rongfly.core.modules.littlegroup.model.RFGetLittleGroupListInfoRspArgs;
import com.obvalin.rongfly.network.IHttpCallBack;
import com.obvalin.rongfly.network.RFHttpClient;
import com.obvalin.rongfly.network.RFHttpMethod;
import com.obvalin.rongfly.network.RFHttpRequest;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.UUID;

public class RFLittleGroupHelper {

    private final String TAG = "RF_Little_Group_" + RFLittleGroupHelper.class.getSimpleName();

    private Context mContext = null;

    /**
     * Page size sent as the count element in every list request; nothing in this class changes it.
     */
    private int count = 1000;

    public RFLittleGroupHelper(Context context) {
        this.mContext = context;
    }

    public void getTeamListInfo() {
        // A random UUID with its dashes removed gives 32 hex characters, so each request sends a
        // fresh value in the V6API-CallId header.
        String callId = UUID.randomUUID().toString().replace("-", "");
        String epid = RFCoreUtils.getEpid(mContext);
        String number = "" + RFAccountMgr.getInstance().getLastAccountUserId();

        // [host]/secretCircle/v6/[number]/getcirclelistinfo
        String host = RFConfig.SECRET_CIRCLE_PROXY;
        String url = host + "/secretCircle/v6/" + number + "/getcirclelistinfo";

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", number);
        request.addHeader("V6API-EPId", epid);
        request.addHeader("V6API-CallId", callId);

        // The list request always starts from this fixed circle id, and no later page is requested
        // here.
        String lastId = "0";

        XmlWriter xmlWriter = new XmlWriter();
        try {
            xmlWriter.begin();
            xmlWriter.startTag("args");
            xmlWriter.startTag("count").text("" + count).endTag("count");
            xmlWriter.startTag("lastCircleId").text(lastId).endTag("lastCircleId");
            xmlWriter.endTag("args");
            xmlWriter.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "handleAddressBook Exception", e);
        }
        request.setBody(xmlWriter.getString());

        // The callback runs later, so getTeamListInfo returns without waiting for the reply.
        RFHttpClient.getInstance().sendRequest(request, new IHttpCallBack<String>() {
            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, String data) {
                LogObvalin.e(TAG, "response = " + data);   //response就是返回的数据。
                // A success callback with any status other than 200 is dropped; only the raw
                // response logged above records it.
                if (statusCode == HttpURLConnection.HTTP_OK) {//成功
                    try {
                        RFGetLittleGroupListInfoRspArgs rspArgs = new Gson().fromJson(data, RFGetLittleGroupListInfoRspArgs.class);
                        //更新小群组集合
                        RFLittleGroupMgr.getInstance().setCircleInfoItem(rspArgs.getCircleInfoItem());
                        // Runs only after the new list has been handed to the manager, and is
                        // skipped if parsing or storing threw.
                        RFLittleGroupMgr.getInstance().compareClusterAndLitterGroup();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                LogObvalin.e(TAG, "getTeamListInfo onFailure statusCode = " + statusCode);
            }
        });
    }


    /**
     * Requests details for one circle; circleId goes into the XML body as given, with no null or
     * empty check in this method.
     */
    public void getTeamInfo(String circleId) {
        String callId = UUID.randomUUID().toString().replace("-", "");
        String epid = RFCoreUtils.getEpid(mContext);
        String number = "" + RFAccountMgr.getInstance().getLastAccountUserId();

        // [host]/secretCircle/v6/[number]/getcircleinfo
        String host = RFConfig.SECRET_CIRCLE_PROXY;
        String url = host + "/secretCircle/v6/" + number + "/getcircleinfo";

        RFHttpRequest request = RFHttpClient.newRequest(RFHttpMethod.post, url, RFHttpRequest.RequestModule.normal);
        request.setContenttype("text/xml;charset=UTF-8");
        request.addHeader("X-3GPP-Intended-Identity", number);
        request.addHeader("V6API-EPId", epid);
        request.addHeader("V6API-CallId", callId);

        XmlWriter xmlWriter = new XmlWriter();
        try {
            xmlWriter.begin();
            xmlWriter.startTag("args");
            xmlWriter.startTag("circleId").text(circleId).endTag("circleId");
            xmlWriter.endTag("args");
            xmlWriter.end();
        } catch (Exception e) {
            LogObvalin.e(TAG, "handleAddressBook Exception", e);
        }
        request.setBody(xmlWriter.getString());

        RFHttpClient.getInstance().sendRequest(request, new IHttpCallBack<String>() {
            @Override
            public void onSuccess(int statusCode, Map<String, String> headers, String data) {
                LogObvalin.e(TAG, "response = " + data);   //response就是返回的数据。
                if (statusCode == HttpURLConnection.HTTP_OK) {//成功
                    try {
                        RFGetLittleGroupInfoRspArgs rspArgs = new Gson().fromJson(data, RFGetLittleGroupInfoRspArgs.class);
                        // Stores the single circle item in the manager's map; unlike the list
                        // path, no compare step follows.
                        RFLittleGroupMgr.getInstance().putLittleGroupInfoToMap(rspArgs.getCircleInfoItem());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode) {
                // Failures are only logged; the request is not retried and the manager is left
                // unchanged.
                LogObvalin.e(TAG, "getTeamInfo onFailure statusCode = " + statusCode);

            }
        });
    }

}
