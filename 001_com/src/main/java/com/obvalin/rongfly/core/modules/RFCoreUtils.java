/*
 * Holds the application and UI manager as static references, builds an endpoint id string that
 * varies by SDK type, and classifies conversation uris by their scheme prefix.
 */
package com.obvalin.rongfly.core.modules;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.system.SystemUtils;
import com.obvalin.androidbase.utils.log.RFAssert;
import com.obvalin.rongfly.application.IRFApplication;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;
import com.obvalin.rongfly.core.provider.SharedPreferenceUtils;

import java.util.UUID;

public class RFCoreUtils {
    /**
     * Set through the setters; each getter asserts that its value is non-null before returning it.
     */
    private static IRFApplication app = null;
    private static IRFUiMgr uiMgr = null;
    
    public static void setApp(IRFApplication application) {
        app = application;
    }
    
    public static IRFApplication getApp() {
        RFAssert.rfAssert(app != null);
        return app;
    }
    
    public static void setUiMgr(IRFUiMgr manager) {
        uiMgr = manager;
    }
    
    public static IRFUiMgr getUiMgr() {
        RFAssert.rfAssert(uiMgr != null);
        return uiMgr;
    }
    
	/**
	 * MAIN and PAD put the device id in uuid and the app version name in version; the PAD form
	 * differs only in prefix, os and type. For MAIN with device id abc and version 2.1, the result
	 * is APP;uuid=abc;version=2.1;os=android;type=16.
	 */
	public static String getEpid(Context context) {
		String imei = SystemUtils.getDeviceId(context);
		String epid = null;
		String appVersion = SystemUtils.getVersionName(context);

		if (RFConfig.sdkType == RFSdkType.MAIN) {
			epid = String
					.format("APP;uuid=%s;version="
							+ appVersion + ";os=android;type=16", imei);
		} 
		else if (RFConfig.sdkType == RFSdkType.PAD) {
			epid = String.format("PAD;uuid=%s;version="
					+ appVersion + ";os=apad;type=111", imei);
		}
		else if(RFConfig.sdkType == RFSdkType.HWX
				|| RFConfig.sdkType == RFSdkType.PUBAPP){
			// Loads the saved uuid from the lastaccount preference. On first use it stores a
			// random UUID with its dashes removed instead, so later calls and restarts reuse one
			// value. In this branch the device id moves to systemid.
			if(TextUtils.isEmpty(RFConfig.UUID)){
				SharedPreferenceUtils accountSharedPreferenceUtils = SharedPreferenceUtils.getSharedPreference(context, "lastaccount");
				String savedUuid = accountSharedPreferenceUtils.getValue(
						"shared_key_uuid", "");
				if(!TextUtils.isEmpty(savedUuid)){
					RFConfig.UUID = savedUuid;
				}else{
					RFConfig.UUID = UUID.randomUUID().toString().replace("-", "");
					accountSharedPreferenceUtils.setValue("shared_key_uuid", RFConfig.UUID);
				}
			}
			epid = String.format(
					"APP;uuid=%s;version="
							+ RFConfig.VERSION
							+ ";os=android;type=16;app=" + RFConfig.APPKEY
							+ ";systemid=" + imei, RFConfig.UUID);
		}
		else {
			epid = String.format("APP;uuid=%s;version="
					+ appVersion + ";os=android;type=16",
					RFConfig.UUID);
		}
		return epid;
	}
	
    /**
     * 判断是否是聊天消息
     */
    public static boolean isChatMessage(String uri) {
        // Prefix checks are case-sensitive and need a non-null uri; svc: and mass: uris are not
        // chat messages here.
        return uri.startsWith("group:") || uri.startsWith("uid:") 
                || uri.startsWith("tel:") || uri.startsWith("pub:");
    }
    
    public static boolean isSingleChatMessage(String uri) {
        return uri.startsWith("uid:") || uri.startsWith("tel:");
    }
    
    public static boolean isGroupChatMessage(String uri) {
        return uri.startsWith("group:");
    }
    
    public static boolean isPubChatMessage(String uri) {
        return uri.startsWith("pub:");
    }
    
    public static boolean isSVCMessage(String uri) {
        return uri.startsWith("svc:");
    }
    
    public static boolean isMassMessage(String uri) {
        return uri.startsWith("mass:");
    }
}
