package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * Response entity with fields 1 to 10. Unlike ContactRequestV5ReqArgs, buddyLists is an int32
 * here, and the local name field is spelled locaName.
 */
public class ContactRequestV5RspArgs extends ProtoEntity {
    /**
     * <pre>
     * 状态码
     * </pre>
     * 
     * <code>int32 status_code = 1;</code>
     */
    @ProtoMember(1)
    private int statusCode;

    /**
     * <pre>
     * 联系人差异化通知消息中包含的联系人版本号
     * </pre>
     * 
     * <code>string contacts_version = 2;</code>
     */
    @ProtoMember(2)
    private String contactsVersion;

    /**
     * Field 10; its backing field is declared further down with the other members.
     */
    public String getPermissionValue() {
        return permissionValue;
    }

    /**
     * Null leaves field 10 out of the written message.
     */
    public void setPermissionValue(String value) {
        this.permissionValue = value;
    }

    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 3;</code>
     */
    @ProtoMember(3)
    private int userId;

    /**
     * <pre>
     * 被请求方的URI
     * </pre>
     * 
     * <code>string uri = 4;</code>
     */
    @ProtoMember(4)
    private String uri;

    /**
     * <pre>
     * 0：拒绝后添加成联系人
     * 1：同意后已添加成联系人
     * 2：同意并回请求后已添加成联系人
     * int32 result = 5;
     * </pre>
     */
    @ProtoMember(5)
    private int result;

    /**
     * <pre>
     * 被请求方的本地名
     * string locaName = 6;
     * </pre>
     */
    @ProtoMember(6)
    private String locaName;

    /**
     * <pre>
     * 被请求方添加到的分组
     * </pre>
     * 
     * <code>int32 buddyLists = 7;</code>
     */
    @ProtoMember(7)
    private int buddyLists;

    /**
     * <pre>
     * 被请求方和请求方的关系状态
     * int32 relation_status = 8;
     * </pre>
     */
    @ProtoMember(8)
    private int relationStatus;

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 9;</code>
     */
    @ProtoMember(9)
    private int onlineNotify;

    /**
     * <pre>
     * 权限值
     * </pre>
     * 
     * <code>optional string permissionValue = 10;</code>
     */

    @ProtoMember(10)
    private String permissionValue;

    /**
     * <pre>
     * 状态码
     * </pre>
     * 
     * <code>int32 status_code = 1;</code>
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * <pre>
     * 状态码
     * </pre>
     * 
     * <code>int32 status_code = 1;</code>
     */
    public void setStatusCode(int value) {

        // Stored as is. A value of 0 is written only when hasValue(1) is true.
        statusCode = value;
    }

    /**
     * <pre>
     * 联系人差异化通知消息中包含的联系人版本号
     * </pre>
     * 
     * <code>string contacts_version = 2;</code>
     */
    public String getContactsVersion() {
        return contactsVersion;
    }

    /**
     * <pre>
     * 联系人差异化通知消息中包含的联系人版本号
     * </pre>
     * 
     * <code>string contacts_version = 2;</code>
     */
    public void setContactsVersion(String value) {

        // Held as a string here, while ContactListInfoChanged carries its version as an int64.
        contactsVersion = value;
    }

    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 3;</code>
     */
    public int getUserId() {
        return userId;
    }

    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 3;</code>
     */
    public void setUserId(int value) {

        userId = value;
    }

    /**
     * <pre>
     * 被请求方的URI
     * </pre>
     * 
     * <code>string uri = 4;</code>
     */
    public String getUri() {
        return uri;
    }

    /**
     * <pre>
     * 被请求方的URI
     * </pre>
     * 
     * <code>string uri = 4;</code>
     */
    public void setUri(String value) {

        // Null omits field 4; an empty string is still written.
        uri = value;
    }

    /**
     * <pre>
     * 0：拒绝后添加成联系人
     * 1：同意后已添加成联系人
     * 2：同意并回请求后已添加成联系人
     * int32 result = 5;
     * </pre>
     */
    public int getResult() {
        return result;
    }

    /**
     * <pre>
     * 0：拒绝后添加成联系人
     * 1：同意后已添加成联系人
     * 2：同意并回请求后已添加成联系人
     * int32 result = 5;
     * </pre>
     */
    public void setResult(int value) {

        // No range check: values outside 0 to 2 are kept and sent unchanged.
        result = value;
    }

    /**
     * <pre>
     * 被请求方的本地名
     * string locaName = 6;
     * </pre>
     */
    public String getLocaName() {
        return locaName;
    }

    /**
     * <pre>
     * 被请求方的本地名
     * string locaName = 6;
     * </pre>
     */
    public void setLocaName(String value) {

        locaName = value;
    }

    /**
     * <pre>
     * 被请求方添加到的分组
     * </pre>
     * 
     * <code>int32 buddyLists = 7;</code>
     */
    public int getBuddyLists() {
        return buddyLists;
    }

    /**
     * <pre>
     * 被请求方添加到的分组
     * </pre>
     * 
     * <code>int32 buddyLists = 7;</code>
     */
    public void setBuddyLists(int value) {

        // An int32 here, unlike the string buddyLists in the request entity.
        buddyLists = value;
    }

    /**
     * <pre>
     * 被请求方和请求方的关系状态
     * int32 relation_status = 8;
     * </pre>
     */
    public int getRelationStatus() {
        return relationStatus;
    }

    /**
     * <pre>
     * 被请求方和请求方的关系状态
     * int32 relation_status = 8;
     * </pre>
     */
    public void setRelationStatus(int value) {

        relationStatus = value;
    }

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 9;</code>
     */
    public int getOnlineNotify() {
        return onlineNotify;
    }

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 9;</code>
     */
    public void setOnlineNotify(int value) {

        onlineNotify = value;
    }

}
