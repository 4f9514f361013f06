/*
 * Keeps one lazily built, process-wide HttpClient per server address read from McsConfig
 * (addr_aas, addr_aas_https, addr_rif, addr_rif_https), plus a transfer client with an empty base
 * URL. Every accessor is static synchronized on the class, so creating and swapping clients happen
 * one call at a time. The get methods reuse the cached client unless its base URL is null or
 * empty; in that case they cancel it and build a new one from the current config. The refresh
 * methods always cancel and rebuild, so a changed address in config takes effect.
 */
package com.huawei.mcs.base;

import com.huawei.mcs.api.patch.HttpConfig;
import com.huawei.mcs.api.patch.HttpClient;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

public class McsClient {
    
    /**
     * Replaced rather than changed in place by getAasClient and refreshAasClient; the other cached
     * fields follow the same pattern.
     */
    private static HttpClient aasClient;
    
    private static HttpClient aasHttpsClient;
    
    private static HttpClient oseClient;
    
    private static HttpClient oseHttpsClient;
    
    /**
     * Built once with an empty base URL and never rebuilt by this class.
     */
    private static HttpClient transHttpClient;
    
    /**
     * 获取到aas的http客户端。
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient getAasClient() {
        if (aasClient == null) {
            aasClient = new HttpClient(McsConfig.get("addr_aas"));
        } else {
            // For example, if addr_aas was empty when the client was first built, the client keeps
            // an empty base URL, and the next call rebuilds it from the config as it is now.
            if (StringUtil.isNullOrEmpty(aasClient.getBaseUrl())) {
                // Cancels the old client's requests before the only cached reference to it is
                // dropped.
                aasClient.cancelAll();
                aasClient = new HttpClient(McsConfig.get("addr_aas"));
            }
        }
        return aasClient;
    }
    
    /**
     * get aas https
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient getAasHttpsClient() {
        if (aasHttpsClient == null) {
            aasHttpsClient = new HttpClient(McsConfig.get("addr_aas_https"));
        } else {
            if (StringUtil.isNullOrEmpty(aasHttpsClient.getBaseUrl())) {
                aasHttpsClient.cancelAll();
                aasHttpsClient = new HttpClient(McsConfig.get("addr_aas_https"));
            }
        }
        return aasHttpsClient;
    }
    
    /**
     * 获取ose的http客户端。
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient getOseClient() {
        if (oseClient == null) {
            oseClient = new HttpClient(McsConfig.get("addr_rif"));
        } else {
            if (StringUtil.isNullOrEmpty(oseClient.getBaseUrl())) {
                oseClient.cancelAll();
                oseClient = new HttpClient(McsConfig.get("addr_rif"));
            }
        }
        
        return oseClient;
    }
    
    /**
     * get ose https
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient getOseHttpsClient() {
        // Logs the configured address on every call, not only when a client is built.
        Logger.d("McsClient", "ADDR_RIF_HTTPS--->" + McsConfig.get("addr_rif_https"));
        if (oseHttpsClient == null) {
            oseHttpsClient = new HttpClient(McsConfig.get("addr_rif_https"));
        } else {
            if (StringUtil.isNullOrEmpty(oseHttpsClient.getBaseUrl())) {
                oseHttpsClient.cancelAll();
                oseHttpsClient = new HttpClient(McsConfig.get("addr_rif_https"));
            }
        }
        return oseHttpsClient;
    }
    
    /**
     * get Trans httpClient
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient getTransHttpClient() {
        if (null == transHttpClient) {
            // The empty-base-URL check used by the other getters is not applied here, so this
            // client is created only once.
            transHttpClient = new HttpClient("");
            
            // Runs only on first creation, so later changes to Mcs_ProgressInterval are not
            // applied. The stored config value must be an Integer for this cast.
            HttpConfig.setStateUpdateInterval((Integer) McsConfig.getObject("Mcs_ProgressInterval"));
        }
        return transHttpClient;
    }
    
    /**
     * 刷新获取到aas的http客户端。
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient refreshAasClient() {
        if (aasClient == null) {
            aasClient = new HttpClient(McsConfig.get("addr_aas"));
        } else {
            // Unlike getAasClient, this rebuilds even when the current client has a non-empty base
            // URL.
            aasClient.cancelAll();
            aasClient = new HttpClient(McsConfig.get("addr_aas"));
        }
        return aasClient;
    }
    
    /**
     * 更新aas https
     * 
     * @return HttpClient
     */
    public static synchronized HttpClient refreshAasHttpsClient() {
        if (aasHttpsClient == null) {
            aasHttpsClient = new HttpClient(McsConfig.get("addr_aas_https"));
        } else {
            aasHttpsClient.cancelAll();
            aasHttpsClient = new HttpClient(McsConfig.get("addr_aas_https"));
        }
        return aasHttpsClient;
    }
    
    /**
     * 刷新获取到ose的http客户端。
     */
    public static synchronized void refreshOseClient() {
        // Returns nothing, unlike the aas refresh methods; callers get the new client through
        // getOseClient.
        if (oseClient == null) {
            oseClient = new HttpClient(McsConfig.get("addr_rif"));
        } else {
            oseClient.cancelAll();
            oseClient = new HttpClient(McsConfig.get("addr_rif"));
        }
    }
    
    /**
     * 刷新获取到ose的https
     */
    public static synchronized void refreshOseHttpsClient() {
        if (oseHttpsClient == null) {
            oseHttpsClient = new HttpClient(McsConfig.get("addr_rif_https"));
        } else {
            oseHttpsClient.cancelAll();
            oseHttpsClient = new HttpClient(McsConfig.get("addr_rif_https"));
        }
    }
}
