/*
 * Carries the result of a device sign-in as plain public fields. Callers may read and write any
 * field directly, and some fields also have getters and setters. Nested objects such as user
 * details, tokens, custom settings, last-login details, the upgrade config and the online list
 * hang off the top-level fields. toString gathers every top-level field into one line and calls
 * each nested object's own toString. The nested types are inner, not static, so each instance is
 * bound to an enclosing ProvisioningRsp.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import com.obvalin.androidbase.utils.log.LogTool;

import java.util.List;

/**
 * @设备签到返回参数实体
 */
public class ProvisioningRsp {
    public int respCode;                    // 响应码
    public UserInfo userInfo;                // 会话相关内容
    public String credential;                // 凭证
    public String token;                    // token

    /**
     * No getter or setter exists, so this field is only reached directly; toString prints it in
     * single quotes.
     */
    public String sdkCertID;

    /**
     * Holds a list of AsToken entries, each pairing a sourceid with a value.
     */
    public UnitedTokens unitedTokens;        // AS tokens

    public CustomConfig customConfig;        // 自定义配置信息管理

    public ClientLoginInfo clientLoginInfo; // 用户最后一次登录信息

    public UpgradeConfig userUpgradeConfig; // 升级控制配置

    public int navVersion; // 导航版本号

    /**
     * toString prints this with List's own format, which calls OnlineInfo.toString for each entry;
     * a null list prints as null.
     */
    public List<OnlineInfo> onlineList;

    public String carrier; // 运营商下发的ip类型

    /**
     * As an int it reads 0 until something sets it.
     */
    public int kickType; // 被踢的方式

    public long kickTime;

    /**
     * The accessors are isNorth and setNorth, as is usual for a boolean field.
     */
    public boolean north;  // 是否是北向接口

    /**
     * No accessor exists; toString wraps this boolean in single quotes, so it prints as 'false' or
     * 'true'.
     */
    public boolean quickLoginMoreThanLimit; // 是否超过限制次数

    public CustomConfig getCustomConfig()
    {
        return customConfig;
    }

    public void setCustomConfig(CustomConfig customConfig)
    {
        this.customConfig = customConfig;
    }

    public int getRespCode()
    {
        return respCode;
    }

    public void setRespCode(int respCode)
    {
        this.respCode = respCode;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getCredential() {
        return credential;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UnitedTokens getUnitedTokens() {
        return unitedTokens;
    }

    public void setUnitedTokens(UnitedTokens unitedTokens) {
        this.unitedTokens = unitedTokens;
    }

    public ClientLoginInfo getClientLoginInfo() {
        return clientLoginInfo;
    }

    public void setClientLoginInfo(ClientLoginInfo clientLoginInfo) {
        this.clientLoginInfo = clientLoginInfo;
    }

    public UpgradeConfig getUserUpgradeConfig() {
        return userUpgradeConfig;
    }

    public void setUserUpgradeConfig(UpgradeConfig userUpgradeConfig) {
        this.userUpgradeConfig = userUpgradeConfig;
    }

    public boolean isNorth()
    {
        return north;
    }

    public void setNorth(boolean north)
    {
        this.north = north;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and a null reference prints as null without
        // failing.
        return "ProvisioningRsp{" +
                "respCode=" + respCode +
                ", userInfo=" + userInfo +
                ", credential='" + credential + '\'' +
                ", token='" + token + '\'' +
                ", sdkCertID='" + sdkCertID + '\'' +
                ", unitedTokens=" + unitedTokens +
                ", customConfig=" + customConfig +
                ", clientLoginInfo=" + clientLoginInfo +
                ", userUpgradeConfig=" + userUpgradeConfig +
                ", navVersion=" + navVersion +
                ", onlineList=" + onlineList +
                ", carrier='" + carrier + '\'' +
                ", kickType=" + kickType +
                ", kickTime=" + kickTime +
                 ", north=" + north +
                 ", quickLoginMoreThanLimit='" + quickLoginMoreThanLimit + '\'' +
                '}';
    }

    /**
     * As an inner class, code outside ProvisioningRsp can only create one through an instance, as
     * in rsp.new UserInfo().
     */
    public class UserInfo {
        public String mobileNo;       //用户的手机号码
        public String userId;          //用户id
        public String sid;             //会话id，登入需要
        public String nickName;        //昵称
        public String portraitCrc;     //头像crc

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mobileNo='" + mobileNo + '\'' +
                    ", userId='" + userId + '\'' +
                    ", sid='" + sid + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", portraitCrc='" + portraitCrc + '\'' +
                    '}';
        }
    }

    /**
     * Pairs a version string with one config value string; both print quoted in toString.
     */
    public class CustomConfig
    {
        public String version;
        public String configValue;

        @Override
        public String toString()
        {
            return "CustomConfig{" + "version='" + version + '\'' + ", configValue='" + configValue + '\'' + '}';
        }
    }

    /**
     * All three values are kept as strings, so the login time is not parsed here.
     */
    public class ClientLoginInfo
    {
        //登录时间
        public String currentLoginTime;
        //上次登录ip
        public String lastLoginIp;
        //本次登录ip
        public String publicIp;

        @Override
        public String toString()
        {
            return "ClientLoginInfo{" + "currentLoginTime='" + currentLoginTime + '\'' + ", lastLoginIp='" + lastLoginIp + '\'' + ", publicIp='" + publicIp + '\'' + '}';
        }
    }

    /**
     * toString formats the list through LogTool.listToString, not through List's own toString, and
     * labels it "tokens" even though the field is token.
     */
    public class UnitedTokens
    {
        public List<AsToken> token;

        @Override
        public String toString()
        {
            return "UnitedTokens{" + "tokens=" + LogTool.listToString(token) + '}';
        }
    }

    /**
     * One token in the list, keyed by sourceid.
     */
    public class AsToken
    {
        public String sourceid;
        public String value;

        @Override
        public String toString()
        {
            return "AsToken{" + "sourceid='" + sourceid + '\'' + ", value='" + value + '\'' + '}';
        }
    }

    /**
     * One entry of onlineList: an epid with its register time and client IP, all kept as strings.
     */
    public class OnlineInfo {
        public String epid;
        public String registerTime;
        public String clientIp;

        @Override
        public String toString() {
            return "OnlineInfo{" +
                    "epid='" + epid + '\'' +
                    ", registerTime='" + registerTime + '\'' +
                    ", clientIp='" + clientIp + '\'' +
                    '}';
        }
    }
}
