/*
 * ORMLite-mapped group record stored in table "groupinfo", together with a few fields that exist
 * only in memory. Fields annotated with @DatabaseField become columns. memberList, portrait,
 * portraitFlag and msgReceiveStatus have no annotation, so they are not written to the table and
 * come back from a load at their field defaults (null, null, 0 and 1). The class holds no logic
 * beyond getters and setters. id is filled by the database and has no accessor; it shows up only
 * in toString.
 */
package com.obvalin.rongfly.core.modules.cluster.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable(tableName = "groupinfo")
public class RFGroupInfo implements Serializable {
    /**
     * generatedId makes ORMLite assign this on insert. With no setter, only the DAO can fill it,
     * and a new object reads 0 until it is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String name;//群名
    @DatabaseField
    private String uri;//群uri
    @DatabaseField
    private int max;//群最大数
    @DatabaseField
    private String bulletin;//公告
    /**
     * A new object that is inserted without setValidtype stores 1. A loaded row overwrites the
     * default with the column value.
     */
    @DatabaseField
    private int validtype = 1;//验证类型
    /**
     * Public and not a column. Direct field access and the getter/setter use the same list
     * reference, and the list is lost after a save and load.
     */
    public List<RFGroupMemberBean> memberList;
    @DatabaseField
    private String creator;//创建者
    @DatabaseField
    private String identifier;
    @DatabaseField
    private String timestamp;//时间戳
    @DatabaseField
    private int needpermit;
    /**
     * Neither portrait field is annotated, so they hold values only for the lifetime of this
     * object.
     */
    private String portrait;
    private int portraitFlag = 0;
    @DatabaseField
    private int userCount;
    /**
     * Defaults to 1 for new objects. A loaded row replaces it with the stored column value.
     */
    @DatabaseField//表示群显示成员昵称
    private int disPlayMemNickName = 1;
    @DatabaseField
    private int groupVersion;//群成员的的属性和群属性的版本号
    @DatabaseField
    private String chatBgPath;
    @DatabaseField
    private int topchat;
    @DatabaseField
    private int enterpriseFlag;

    /**
     * Not persisted, so every object read from the table starts with this value at 1, whatever was
     * set before saving.
     */
    private int msgReceiveStatus = 1;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public int getValidtype() {
        return validtype;
    }

    public void setValidtype(int validtype) {
        this.validtype = validtype;
    }

    public List<RFGroupMemberBean> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<RFGroupMemberBean> memberList) {
        this.memberList = memberList;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getNeedpermit() {
        return needpermit;
    }

    public void setNeedpermit(int needpermit) {
        this.needpermit = needpermit;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getPortraitFlag() {
        return portraitFlag;
    }

    public void setPortraitFlag(int portraitFlag) {
        this.portraitFlag = portraitFlag;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public int getDisPlayMemNickName() {
        return disPlayMemNickName;
    }

    public void setDisPlayMemNickName(int disPlayMemNickName) {
        this.disPlayMemNickName = disPlayMemNickName;
    }

    public int getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(int groupVersion) {
        this.groupVersion = groupVersion;
    }

    public String getChatBgPath() {
        return chatBgPath;
    }

    public void setChatBgPath(String chatBgPath) {
        this.chatBgPath = chatBgPath;
    }

    public int getTopchat() {
        return topchat;
    }

    public void setTopchat(int topchat) {
        this.topchat = topchat;
    }

    public int getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(int enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public int getMsgReceiveStatus() {
        return msgReceiveStatus;
    }

    public void setMsgReceiveStatus(int msgReceiveStatus) {
        this.msgReceiveStatus = msgReceiveStatus;
    }

    /**
     * Lists every field except msgReceiveStatus. memberList is printed through the list's own
     * toString, so each member's toString is included and a large group produces a long string.
     */
    @Override
    public String toString() {
        return "RFGroupInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", max=" + max +
                ", bulletin='" + bulletin + '\'' +
                ", validtype=" + validtype +
                ", memberList=" + memberList +
                ", creator='" + creator + '\'' +
                ", identifier='" + identifier + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", needpermit=" + needpermit +
                ", userCount=" + userCount +
                ", portrait='" + portrait + '\'' +
                ", portraitFlag=" + portraitFlag +
                ", disPlayMemNickName=" + disPlayMemNickName +
                ", groupVersion=" + groupVersion +
                ", chatBgPath='" + chatBgPath + '\'' +
                ", topchat=" + topchat +
                ", enterpriseFlag=" + enterpriseFlag +
                '}';
    }
}
