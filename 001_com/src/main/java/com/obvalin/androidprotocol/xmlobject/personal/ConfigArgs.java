/*
 * Holds a user's client settings as 38 string fields, each with a getter and setter that store and
 * return the value unchanged, plus a toString that prints every field. Nothing here parses,
 * validates or converts a value, so flags noted as 1 or 0, the mode numbers and the bracketed
 * codes stay raw text, and each field is null until set. Only the class carries a Simple XML
 * annotation; the fields carry none. The first eight fields are declared above the accessors and
 * the other thirty below them, and toString lists all of them in declaration order.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Root;

/**
 * Uses the same root name config as the Config class; with Simple XML, the class handed to the
 * reader decides which of the two is filled, not the XML.
 */
@Root(name = "config")
public class ConfigArgs {

    //天气
    String weatherCity;
    /**
     * Package-private like every field here, so code in this package can read it without the
     * getter; with no initializer it starts as null.
     */
    String weatherRegion;
    String weatherRegionex;
    String directsmsRec;
    String alv2Setwarn;
    /**
     * Kept as text even where the value is a number, so a numeric test needs parsing by the
     * caller.
     */
    String multiClient;
    // 私聊显示相关的开关
    String privatePresence;
    /**
     * Last field declared before the accessors; the other thirty follow the setter of win8Push.
     */
    String addbuddyAppSms;



    /**
     * Returns the stored reference itself; a null result means the setter was never called or was
     * given null.
     */
    public String getWeatherCity() {
        return weatherCity;
    }

    /**
     * Overwrites with no checks: null, empty text or any other value is stored as given, and a
     * second call replaces the first.
     */
    public void setWeatherCity(String weatherCity) {
        this.weatherCity = weatherCity;
    }

    public String getWeatherRegion() {
        return weatherRegion;
    }

    public void setWeatherRegion(String weatherRegion) {
        this.weatherRegion = weatherRegion;
    }

    public String getWeatherRegionex() {
        return weatherRegionex;
    }

    public void setWeatherRegionex(String weatherRegionex) {
        this.weatherRegionex = weatherRegionex;
    }

    public String getDirectsmsRec() {
        return directsmsRec;
    }

    public void setDirectsmsRec(String directsmsRec) {
        this.directsmsRec = directsmsRec;
    }

    public String getAlv2Setwarn() {
        return alv2Setwarn;
    }

    public void setAlv2Setwarn(String alv2Setwarn) {
        this.alv2Setwarn = alv2Setwarn;
    }

    public String getMultiClient() {
        return multiClient;
    }

    public void setMultiClient(String multiClient) {
        this.multiClient = multiClient;
    }

    public String getPrivatePresence() {
        return privatePresence;
    }

    public void setPrivatePresence(String privatePresence) {
        this.privatePresence = privatePresence;
    }

    public String getAddbuddyAppSms() {
        return addbuddyAppSms;
    }

    public void setAddbuddyAppSms(String addbuddyAppSms) {
        this.addbuddyAppSms = addbuddyAppSms;
    }

    /**
     * permissionRequest and every field read from here on are declared further down; Java resolves
     * field names across the whole class body, so moving the declarations does not change these
     * accessors.
     */
    public String getPermissionRequest() {
        return permissionRequest;
    }

    public void setPermissionRequest(String permissionRequest) {
        this.permissionRequest = permissionRequest;
    }

    public String getSmsNotify() {
        return smsNotify;
    }

    public void setSmsNotify(String smsNotify) {
        this.smsNotify = smsNotify;
    }

    public String getScheduleSmsReceipt() {
        return scheduleSmsReceipt;
    }

    public void setScheduleSmsReceipt(String scheduleSmsReceipt) {
        this.scheduleSmsReceipt = scheduleSmsReceipt;
    }

    /**
     * The address is stored as plain text; no format is checked, so an empty or malformed value
     * comes back exactly as it was set.
     */
    public String getWeatherIp() {
        return weatherIp;
    }

    public void setWeatherIp(String weatherIp) {
        this.weatherIp = weatherIp;
    }

    /**
     * Independent of sendOfflinefileSms: the receive and send switches are separate fields, and
     * setting one leaves the other untouched.
     */
    public String getRevOfflinefileSms() {
        return revOfflinefileSms;
    }

    public void setRevOfflinefileSms(String revOfflinefileSms) {
        this.revOfflinefileSms = revOfflinefileSms;
    }

    public String getSendOfflinefileSms() {
        return sendOfflinefileSms;
    }

    public void setSendOfflinefileSms(String sendOfflinefileSms) {
        this.sendOfflinefileSms = sendOfflinefileSms;
    }

    /**
     * Returns whatever string was set; the bracketed codes in the field's note are not parsed
     * here, so telling them apart is left to the caller.
     */
    public String getGroupInviteConfig() {
        return groupInviteConfig;
    }

    public void setGroupInviteConfig(String groupInviteConfig) {
        this.groupInviteConfig = groupInviteConfig;
    }

    /**
     * Gives back "1" or "0" only if exactly that was set; a value such as " 1" with a space comes
     * back as is and does not equal "1".
     */
    public String getSmsNicknameConfig() {
        return smsNicknameConfig;
    }

    public void setSmsNicknameConfig(String smsNicknameConfig) {
        this.smsNicknameConfig = smsNicknameConfig;
    }

    public String getSynctoShequConfig() {
        return synctoShequConfig;
    }

    public void setSynctoShequConfig(String synctoShequConfig) {
        this.synctoShequConfig = synctoShequConfig;
    }

    public String getPushClient() {
        return pushClient;
    }

    public void setPushClient(String pushClient) {
        this.pushClient = pushClient;
    }

    /**
     * This switch and those for commonContact and lastestContactV5 are three unrelated fields;
     * nothing here keeps them in step.
     */
    public String getLastestContact() {
        return lastestContact;
    }

    public void setLastestContact(String lastestContact) {
        this.lastestContact = lastestContact;
    }

    public String getCommonContact() {
        return commonContact;
    }

    public void setCommonContact(String commonContact) {
        this.commonContact = commonContact;
    }

    public String getLastestContactV5() {
        return lastestContactV5;
    }

    public void setLastestContactV5(String lastestContactV5) {
        this.lastestContactV5 = lastestContactV5;
    }

    public String getV5airbladderStatus() {
        return v5airbladderStatus;
    }

    public void setV5airbladderStatus(String v5airbladderStatus) {
        this.v5airbladderStatus = v5airbladderStatus;
    }

    /**
     * Telling mode 1 from mode 2 means comparing text, for example "2".equals(getRemindConfig());
     * null means no mode was set.
     */
    public String getRemindConfig() {
        return remindConfig;
    }

    public void setRemindConfig(String remindConfig) {
        this.remindConfig = remindConfig;
    }

    /**
     * Returns the raw switch; comparing with "1" tells forced from not forced, and null matches
     * neither 1 nor 0.
     */
    public String getForceSmslogin() {
        return forceSmslogin;
    }

    public void setForceSmslogin(String forceSmslogin) {
        this.forceSmslogin = forceSmslogin;
    }

    public String getStrangersms() {
        return strangersms;
    }

    public void setStrangersms(String strangersms) {
        this.strangersms = strangersms;
    }

    /**
     * Same raw 1 or 0 switch as forceSmslogin; a null here is neither on nor off.
     */
    public String getQuietreMind() {
        return quietreMind;
    }

    public void setQuietreMind(String quietreMind) {
        this.quietreMind = quietreMind;
    }

    public String getUserRegulation() {
        return userRegulation;
    }

    public void setUserRegulation(String userRegulation) {
        this.userRegulation = userRegulation;
    }

    public String getMobileQuietConfig() {
        return mobileQuietConfig;
    }

    public void setMobileQuietConfig(String mobileQuietConfig) {
        this.mobileQuietConfig = mobileQuietConfig;
    }

    public String getNeedImportPrinofen() {
        return needImportPrinofen;
    }

    public void setNeedImportPrinofen(String needImportPrinofen) {
        this.needImportPrinofen = needImportPrinofen;
    }

    public String getImportPrinofenItem() {
        return importPrinofenItem;
    }

    public void setImportPrinofenItem(String importPrinofenItem) {
        this.importPrinofenItem = importPrinofenItem;
    }

    public String getAsyncAddressItem() {
        return asyncAddressItem;
    }

    public void setAsyncAddressItem(String asyncAddressItem) {
        this.asyncAddressItem = asyncAddressItem;
    }

    public String getBusinessHallItem() {
        return businessHallItem;
    }

    public void setBusinessHallItem(String businessHallItem) {
        this.businessHallItem = businessHallItem;
    }

    public String getMobileHelperItem() {
        return mobileHelperItem;
    }

    public void setMobileHelperItem(String mobileHelperItem) {
        this.mobileHelperItem = mobileHelperItem;
    }

    public String getDefaultGroupName() {
        return defaultGroupName;
    }

    public void setDefaultGroupName(String defaultGroupName) {
        this.defaultGroupName = defaultGroupName;
    }

    public String getContactGroups() {
        return contactGroups;
    }

    public void setContactGroups(String contactGroups) {
        this.contactGroups = contactGroups;
    }

    public String getNativeReceivMessage() {
        return nativeReceivMessage;
    }

    public void setNativeReceivMessage(String nativeReceivMessage) {
        this.nativeReceivMessage = nativeReceivMessage;
    }

    /**
     * A caller testing "1".equals(getMessageToSms()) treats null, "0" and any other text alike as
     * not allowed.
     */
    public String getMessageToSms() {
        return messageToSms;
    }

    public void setMessageToSms(String messageToSms) {
        this.messageToSms = messageToSms;
    }

    /**
     * Its accessors come last, but its field sits right after pushClient, and toString follows
     * that field order.
     */
    public String getWin8Push() {
        return win8Push;
    }

    public void setWin8Push(String win8Push) {
        this.win8Push = win8Push;
    }


    // 是否开启 短信提醒功能
    String permissionRequest;
    // 是否开启飞信离线短信提醒功能
    String smsNotify;
    // 定时短信发送成功时提醒回执
    String scheduleSmsReceipt;
    // 当前用户 公网ip
    String weatherIp;
    // 接受离线文件时发送/不发送短信
    String revOfflinefileSms;
    // 发送离线文件时发送/不发送短信
    String sendOfflinefileSms;
    // group invite config   [1]：设置给非会员发群组短信红包；  [2]：默认进入群聊发红包页面； [3]进入群聊设置界面提示“向非会员发送群组短信”。
    String groupInviteConfig;
    // 短信昵称状态(1:开启 0:关闭)
    String smsNicknameConfig;
    // 同步到说客config
    String synctoShequConfig;
    // 推送设置字段
    String pushClient;
    // 微软推送设置字段
    String win8Push;
    // 最近联系人开关
    String lastestContact;
    // 最近联系人V2开关
    String commonContact;
    // 最近联系人v5开关
    String lastestContactV5;
    // V5气泡开关
    String v5airbladderStatus;
    // 新短信提醒 1 :逐条提示  2：汇总提示
    String remindConfig;
    // 强制使用短信登录开关   1：强制  0 ：不强制
    String forceSmslogin;
    // 筛选陌生号码开关
    String strangersms;
    // 勿扰模式开关   1：开启  0：关闭
    String quietreMind;
    // 移动敏感信息新规
    String userRegulation;
    // 勿扰模式提醒缩略图服务
    String mobileQuietConfig;
    // 是否导入飞信联系人
    String needImportPrinofen;
    // 导入飞信联系人开关
    String importPrinofenItem;
    // 异步通讯录开关
    String asyncAddressItem;
    // 营业厅菜单开关
    String businessHallItem;
    // 联通小助手开关
    String mobileHelperItem;
    // 默认分组名
    String defaultGroupName;
    // 联系人分组
    String contactGroups;
    // 接受彩信/短信/wap
    String nativeReceivMessage;
    // 是否允许转发到短信  1：允许  0：禁止
    String messageToSms;

    /**
     * Builds one line from all 38 fields in declaration order, each value in single quotes; a null
     * field prints as weatherCity='null', which looks the same as the text null.
     */
    @Override
    public String toString() {
        return "ConfigArgs{" +
                "weatherCity='" + weatherCity + '\'' +
                ", weatherRegion='" + weatherRegion + '\'' +
                ", weatherRegionex='" + weatherRegionex + '\'' +
                ", directsmsRec='" + directsmsRec + '\'' +
                ", alv2Setwarn='" + alv2Setwarn + '\'' +
                ", multiClient='" + multiClient + '\'' +
                ", privatePresence='" + privatePresence + '\'' +
                ", addbuddyAppSms='" + addbuddyAppSms + '\'' +
                ", permissionRequest='" + permissionRequest + '\'' +
                ", smsNotify='" + smsNotify + '\'' +
                ", scheduleSmsReceipt='" + scheduleSmsReceipt + '\'' +
                ", weatherIp='" + weatherIp + '\'' +
                ", revOfflinefileSms='" + revOfflinefileSms + '\'' +
                ", sendOfflinefileSms='" + sendOfflinefileSms + '\'' +
                ", groupInviteConfig='" + groupInviteConfig + '\'' +
                ", smsNicknameConfig='" + smsNicknameConfig + '\'' +
                ", synctoShequConfig='" + synctoShequConfig + '\'' +
                ", pushClient='" + pushClient + '\'' +
                ", win8Push='" + win8Push + '\'' +
                ", lastestContact='" + lastestContact + '\'' +
                ", commonContact='" + commonContact + '\'' +
                ", lastestContactV5='" + lastestContactV5 + '\'' +
                ", v5airbladderStatus='" + v5airbladderStatus + '\'' +
                ", remindConfig='" + remindConfig + '\'' +
                ", forceSmslogin='" + forceSmslogin + '\'' +
                ", strangersms='" + strangersms + '\'' +
                ", quietreMind='" + quietreMind + '\'' +
                ", userRegulation='" + userRegulation + '\'' +
                ", mobileQuietConfig='" + mobileQuietConfig + '\'' +
                ", needImportPrinofen='" + needImportPrinofen + '\'' +
                ", importPrinofenItem='" + importPrinofenItem + '\'' +
                ", asyncAddressItem='" + asyncAddressItem + '\'' +
                ", businessHallItem='" + businessHallItem + '\'' +
                ", mobileHelperItem='" + mobileHelperItem + '\'' +
                ", defaultGroupName='" + defaultGroupName + '\'' +
                ", contactGroups='" + contactGroups + '\'' +
                ", nativeReceivMessage='" + nativeReceivMessage + '\'' +
                ", messageToSms='" + messageToSms + '\'' +
                '}';
    }
}
