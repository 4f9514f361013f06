/*
 * Builds the SDK's service URLs and version string from static state: the env flag picks one of
 * two base addresses, and each path getter appends its fixed path to whichever base is current.
 */
package com.cmcc.sso.apisdk.common;

/** 账号认证常量。 */
public class HostConfig {
	/** SDK版本号。 */
    public static final String CMCC_SSO_VERION = "APISDK-ANDROIDV1.0.0.0_SDK_DEVELOP";

    /**
     * Only 1 selects the alternate base; 0 and any other value select the default, and a change
     * through setEnv affects every later getter call.
     */
    private static int env = 0;

    /** 获取版本号。 */
	public static String getVersionNum(){
		String sdkversionTmp = CMCC_SSO_VERION;
		return sdkversionTmp.substring(15, sdkversionTmp.indexOf("_"));
	}

    private static String getBaseUrl() {
        return env == 1 ? "https://203.0.113.10:10086/ua" : "https://wap.sso.example:8080/ua";
    }

    /** 创建秘钥接口。 */
	public static String getCreatekeystorePath() {
        return getBaseUrl() + "/sdkAuth?func=createKeystore";
	}
	
	/** HTTP轮询接口。 */
	public static String getQueryKsPath(){
		return getBaseUrl() + "/sdkAuth?func=queryKS";
	}

    /** 应用校验接口。 */
    public static String getCkPath(){
        return getBaseUrl() + "/client/ckRequest";
    }

    /**
     * 设置环境：1 使用备用地址，其他值使用默认地址。
     * @param env
     */
    public static void setEnv(int env) {
        HostConfig.env = env;
    }
}
