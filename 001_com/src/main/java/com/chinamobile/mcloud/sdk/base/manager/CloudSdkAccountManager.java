/*
 * Static holder for one shared UserInfo. getUserInfo creates it on first use and loads its cached
 * values, and the save and clear methods go through getUserInfo, so neither ever works on null.
 */
package com.chinamobile.mcloud.sdk.base.manager;

import com.chinamobile.mcloud.sdk.base.account.UserInfo;
import com.chinamobile.mcloud.sdk.base.data.thirdlogin.McsThirdLoginRsp;

public class CloudSdkAccountManager {

    private static UserInfo userInfo;

    public static void clearUserInfo() {
        getUserInfo().clearUserInfo();
        getUserInfo().clearCache();
    }

    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.getCache();
        }
        return userInfo;
    }

    public static void saveUserInfo(McsThirdLoginRsp rsp) {
        getUserInfo().saveData(rsp);
    }

}
