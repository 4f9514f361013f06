/*
 * Lazily creates one shared HttpNetClient, configured with the socket factory from
 * CISSLSocketClient, and hands that same client to every caller.
 */
package com.chinamobile.mcloud.sdk.opencontent.network;

import httpnet.HttpNetClient;

/**
 * Description: 网络请求工厂
 */
public class CloudsHttpRestApi {

    private HttpNetClient mHttpNetClient;

    private CloudsHttpRestApi() {
        mHttpNetClient = new HttpNetClient();
        mHttpNetClient.setSslSocketFactory(CISSLSocketClient.getSSLSocketFactory());
    }

    private static CloudsHttpRestApi mCloudsHttpRestApi;

    /**
     * synchronized keeps two threads from each building a client on first use.
     */
    public synchronized static CloudsHttpRestApi getInstance(){
        if (null == mCloudsHttpRestApi) {
            mCloudsHttpRestApi = new CloudsHttpRestApi();
        }
        return mCloudsHttpRestApi;
    }

    public HttpNetClient getHttpNetClient(){
        return mHttpNetClient;
    }
}
