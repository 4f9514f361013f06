/*
 * Binds the custom_config element: six optional attributes, namely the two backup switches, the
 * two recommendation switches, allowTenState and a version, plus one nested c element read into
 * Custom. Every value is kept as a raw string or null, and nothing checks that a switch holds 1 or
 * 0.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "custom_config")
public class CustomConfigs {

    /**
     *     custom_config 联系标记
     <custom_config version="..." allowTenState="1" recommendFriends="0" recommendAddress="0" backupMessage="1" backupAddress="0" >
     <!--开启私聊功能-->
     <c custom_config_value="0" />
     </custom_config>

     备份联系人功能 backupAddress="0"  1/0  1: 开通， 0关闭
               短信备份功能 backupMessage="1"  1/0  1: 开通， 0关闭
           悄悄话  allowTenState="1"
     */
    //备份联系人功能
    @Attribute(required = false)
    public String backupAddress;

    //短信备份功能
    @Attribute(required = false)
    public String backupMessage;

    //悄悄话 allowTenState
    @Attribute(required = false)
    public String allowTenState;

    //推荐好友筛选
    @Attribute(required = false)
    public String recommendAddress;

    //二次筛选
    @Attribute(required = false)
    public String recommendFriends;

    /**
     * Kept as a string, unlike the long versions in VersionInfo; nothing here converts it.
     */
    @Attribute(required = false)
    public String version;

    /**
     * Holds a single c child; required=false leaves it null when custom_config has none. Unlike
     * the attributes it has no getter or setter, so it is read through the public field.
     */
    @Element(name = "c",required = false)
     public Custom custom;

    public String getBackupAddress() {
        return backupAddress;
    }

    public void setBackupAddress(String backupAddress) {
        this.backupAddress = backupAddress;
    }

    public String getBackupMessage() {
        return backupMessage;
    }

    public void setBackupMessage(String backupMessage) {
        this.backupMessage = backupMessage;
    }

    /**
     * Returns the attribute unchanged; a missing allowTenState gives null, not "0".
     */
    public String getAllowTenState() {
        return allowTenState;
    }

    public void setAllowTenState(String allowTenState) {
        this.allowTenState = allowTenState;
    }

    public String getRecommendAddress() {
        return recommendAddress;
    }

    public void setRecommendAddress(String recommendAddress) {
        this.recommendAddress = recommendAddress;
    }

    public String getRecommendFriends() {
        return recommendFriends;
    }

    public void setRecommendFriends(String recommendFriends) {
        this.recommendFriends = recommendFriends;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
