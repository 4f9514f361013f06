/*
 * Holds what a host app passes in to log in, plus display options such as which cloud modules to
 * show and whether to prompt unregistered users. Four values, channel, passid, ssoKey and
 * ssoToken, are never kept as given. Each of their setters passes the value through
 * CloudSdkAesCryptUtil.encrypt with one fixed key string and stores only the result. The matching
 * getter returns CloudSdkAesCryptUtil.decrypt of that field with the same key. Every other field
 * is stored and returned unchanged.
 */
package com.chinamobile.mcloud.sdk.base.data.sdk;

import com.chinamobile.mcloud.sdk.base.util.CloudSdkAesCryptUtil;

/**
 * Description:登录参数
 */

public class McsLoginInfo {
    private String clientType;
    /**
     * Set only through setPintype, which documents it as the login method; it stays 0 when never
     * set.
     */
    private long pintype;
    /**
     * passid是account前6位取其MD5值
     */
    private String passid;
    /**
     * 多渠道编码
     */
    private String channel;
    /**
     * Kept apart from channel and stored as given, with no encryption round trip.
     */
    private String sdk_channel;
    private String ssoToken;
    private String ssoKey;
    private String cpid;
    private String versionCode;

    /**
     * 登陆cloud模块，默认全部登陆（显示完整的左侧菜单），业务方可根据需求，单独控制需要登陆的模块
     * <p>
     * cloudModuleTypes = {McsCloudModuleType.FILE, McsCloudModuleType.MEMBER}，则显示个人云和会员管理
     */
    private McsCloudModuleType[] cloudModuleTypes = {McsCloudModuleType.ALL};

    /**
     * 是否显示未注册需要立即注册的dialog 默认false,不显示
     */
    private boolean showUnRegisterDialog = false;

    /**
     * 会员
     * 简版会员--非会员 升级成为会员，点击“立即开通”，拉起的H5地址，即该字段。
     */
    private String memberLinkUrl = "";
    private String weChatAppId;

    public String getChannel() {
        // Decrypts with the same key setChannel used; if setChannel was never called, the field is
        // null and that null is what decrypt receives.
        return CloudSdkAesCryptUtil.decrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", channel);
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes this object too.
     */
    public McsCloudModuleType[] getCloudModuleTypes() {
        return cloudModuleTypes;
    }

    public String getCpid() {
        return cpid;
    }

    public String getMemberLinkUrl() {
        return memberLinkUrl;
    }

    /**
     * The field holds only the encrypted form, so this decrypt step is the only way to get the
     * plain passid back.
     */
    public String getPassid() {
        return CloudSdkAesCryptUtil.decrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", passid);
    }

    public long getPintype() {
        return pintype;
    }

    public String getSdk_channel() {
        return sdk_channel;
    }

    /**
     * Same round trip as getChannel, so the plain value is never held in the field.
     */
    public String getSsoKey() {
        return CloudSdkAesCryptUtil.decrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", ssoKey);
    }

    public String getSsoToken() {
        return CloudSdkAesCryptUtil.decrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", ssoToken);
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getWeChatAppId() {
        return weChatAppId;
    }

    public boolean isShowUnRegisterDialog() {
        return showUnRegisterDialog;
    }

    /**
     * 多渠道编码
     *
     * @param channel
     */
    public void setChannel(String channel) {
        // Only the encrypted form is stored, and getChannel reverses it with the identical key
        // string. If the key changes in one place and not the other, the round trip breaks.
        this.channel = CloudSdkAesCryptUtil.encrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", channel);
    }

    /**
     * 客户端参数
     * 手机型号：例：Huawei_CN-ALN-Al00
     *
     * @param clientType
     */
    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * 登陆cloud模块，默认全部登陆（显示完整的左侧菜单），业务方可根据需求，单独控制需要登陆的模块
     * <p>
     * cloudModuleTypes = {McsCloudModuleType.FILE, McsCloudModuleType.MEMBER}，则显示个人云和会员管理
     */
    public void setCloudModuleTypes(McsCloudModuleType[] cloudModuleTypes) {
        // Stores the caller's array without copying, replacing the default one-element ALL array.
        this.cloudModuleTypes = cloudModuleTypes;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    /**
     * 会员
     * 简版会员--非会员 升级成为会员，点击“立即开通”，拉起的H5地址，即该字段。
     */
    public void setMemberLinkUrl(String memberLinkUrl) {
        this.memberLinkUrl = memberLinkUrl;
    }

    /**
     * passid是account前6位取其MD5值
     *
     * @param passid
     */
    public void setPassid(String passid) {
        // Encrypted before storing, like channel; getPassid must be used to read it back.
        this.passid = CloudSdkAesCryptUtil.encrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", passid);
    }

    /**
     * 登录方式
     *
     * @param pintype
     */
    public void setPintype(long pintype) {
        this.pintype = pintype;
    }

    public void setSdk_channel(String sdk_channel) {
        this.sdk_channel = sdk_channel;
    }

    /**
     * 是否显示未注册需要立即注册的dialog 默认false,不显示
     *
     * @param showUnRegisterDialog
     */
    public void setShowUnRegisterDialog(boolean showUnRegisterDialog) {
        this.showUnRegisterDialog = showUnRegisterDialog;
    }

    /**
     * 作为sso token 算法传参数
     *
     * @param ssoKey
     */
    public void setSsoKey(String ssoKey) {
        // Encrypted with the same key as the other protected fields and decrypted again by
        // getSsoKey.
        this.ssoKey = CloudSdkAesCryptUtil.encrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", ssoKey);
    }

    /**
     * 作为sso token 算法传参数
     * sso加密值字段
     *
     * @param ssoToken
     */
    public void setSsoToken(String ssoToken) {
        // Stored encrypted; getSsoToken returns the decrypted value.
        this.ssoToken = CloudSdkAesCryptUtil.encrypt("PLACEHOLDER_LOGIN_INFO_AES_KEY__", ssoToken);
    }

    /**
     * 版本号：5.2.0
     *
     * @param versionCode
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setWeChatAppId(String weChatAppId) {
        this.weChatAppId = weChatAppId;
    }
}
