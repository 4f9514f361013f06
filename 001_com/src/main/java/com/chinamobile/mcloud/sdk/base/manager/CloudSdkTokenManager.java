/*
 * Renews the login token and stores the result. refreshToken posts an XML request holding the old
 * token and the cached account, with headers built from the same pair, to the authTokenRefresh.do
 * path under CloudSdkBaseUrlConfig.BASE_URL_AAS. The response callback parses the XML reply,
 * writes the new token into the shared UserInfo and caches it. When the reply also carries code
 * 200050432, the registered onUnsnualListener is told. setInstance can replace the singleton.
 */
package com.chinamobile.mcloud.sdk.base.manager;

import android.content.Context;
import android.text.TextUtils;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.data.refreshtoken.AutoTokenReq;
import com.chinamobile.mcloud.sdk.base.data.refreshtoken.AutoTokenRsp;
import com.chinamobile.mcloud.sdk.base.network.CloudSdkBaseNetWork;
import com.chinamobile.mcloud.sdk.base.util.NetworkUtil;
import com.chinamobile.mcloud.sdk.base.util.XmlUtil;
import com.okhttp3.Call;
import com.okhttp3.Callback;
import com.okhttp3.Response;
import com.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Map;

public class CloudSdkTokenManager {
    private static final String TAG = "CloudSdkTokenManager";
    /**
     * Public, and settable directly or through setOnUnsnualListener; while it is null the special
     * code is ignored.
     */
    public onUnsnualListener onUnsnualListener;

    public interface onUnsnualListener{
        public void onUnusual(int code);
    }
    private static CloudSdkTokenManager instance;

    private CloudSdkTokenManager(){

    }

    public synchronized static CloudSdkTokenManager getInstance() {
        if (instance == null) {
            instance = new CloudSdkTokenManager();
        }

        return instance;
    }

    public static void setInstance(CloudSdkTokenManager instance) {
        CloudSdkTokenManager.instance = instance;
    }

    public void refreshToken(Context context,
                             String oldToken){
        // No request is made without a token to renew.
        if (TextUtils.isEmpty(oldToken)) {
            return;
        }

        final UserInfo userInfo = CloudSdkAccountManager.getUserInfo();

        AutoTokenReq req = new AutoTokenReq();
        req.token = oldToken;
        req.account = userInfo.getAccount();

        String url = CloudSdkBaseUrlConfig.BASE_URL_AAS + "tellin/authTokenRefresh.do";
        Map<String, String> headers = NetworkUtil.constructXMLHeaderWithID(userInfo.getAccount(), oldToken);
        String body = XmlUtil.Object2XmlString(req);
        CloudSdkBaseNetWork.getInstance()
                .requestXml("",url, body, headers, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        ResponseBody body = response.body();
                        // A reply with no body is dropped and the cached token kept.
                        if (body == null) {
                            return;
                        }

                        AutoTokenRsp rsp = XmlUtil.xml2Object(body.string(), AutoTokenRsp.class);
                        // An unparseable reply, or one without a token, leaves the cached token as
                        // it was and returns before the code check. The listener therefore hears
                        // of code 200050432 only when a new token also came back.
                        if (rsp == null || TextUtils.isEmpty(rsp.token)) {
                            return;
                        }
                        userInfo.setToken(rsp.token);
                        // Writes the renewed token to UserInfo's cache, which getUserInfo loads
                        // when it first creates the object.
                        userInfo.cache();
                        int code = rsp.code;
                        if(200050432 == code){
                            // Called on whatever thread delivers the HTTP response, not
                            // necessarily the main thread.
                            if(onUnsnualListener!=null){
                                onUnsnualListener.onUnusual(code);
                            }

                        }

                    }
                });
    }

    public void setOnUnsnualListener(CloudSdkTokenManager.onUnsnualListener onUnsnualListener) {
        this.onUnsnualListener = onUnsnualListener;
    }
}
