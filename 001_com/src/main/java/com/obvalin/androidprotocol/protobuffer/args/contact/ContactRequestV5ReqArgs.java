package com.obvalin.androidprotocol.protobuffer.args.contact;

import com.obvalin.serialization.protobuf.ProtoEntity;
import com.obvalin.serialization.protobuf.ProtoMember;

/**
 * Int fields default to 0 and string fields to null. A null string is left out when written, but
 * an empty string is still sent.
 */
public class ContactRequestV5ReqArgs extends ProtoEntity {
    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 1;</code>
     */
    @ProtoMember(1)
    private int userId;

    /**
     * <pre>
     * 0：拒绝
     * 1：同意
     * 2：同意并回请求
     * int32 result = 2;
     * </pre>
     */
    @ProtoMember(2)
    private int result;

    /**
     * <pre>
     * 被请求方的本地名
     * </pre>
     * 
     * <code>string local_name = 3;</code>
     */
    @ProtoMember(3)
    private String localName;

    /**
     * <pre>
     * 被请求方的分组
     * string buddy_lists = 4;
     * </pre>
     */
    @ProtoMember(4)
    private String buddyLists;

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 5;</code>
     */
    @ProtoMember(5)
    private int onlineNotify;

    /**
     * <pre>
     * 被请求方是否同意对方获取手机号
     * </pre>
     * 
     * <code>int32 expose_mobile_no = 6;</code>
     */
    @ProtoMember(6)
    private int exposeMobileNo;

    /**
     * <pre>
     * 被请求方是否同意对方获取名称
     * </pre>
     * 
     * <code>int32 expose_name = 7;</code>
     */
    @ProtoMember(7)
    private int exposeName;

    /**
     * <pre>
     * 被请求方是否同意对方拉取账户信息
     * </pre>
     * 
     * <code>int32 expose_basic_presence = 8;</code>
     */
    @ProtoMember(8)
    private int exposeBasicPresence;

    /**
     * <pre>
     * 被请求方是否同意对方即时消息
     * </pre>
     * 
     * <code>int32 accept_instant_message = 9;</code>
     */
    @ProtoMember(9)
    private int acceptInstantMessage;

    /**
     * <pre>
     * 请求方的请求短信
     * </pre>
     * 
     * <code>optional string reason = 10;</code>
     */
    @ProtoMember(10)
    private String reason = null;

    /**
     * Null, the default, keeps field 10 out of the written message.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String value) {
        reason = value;
    }

    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 1;</code>
     */
    public int getUserId() {
        return userId;
    }

    /**
     * <pre>
     * 被请求方的用户id
     * </pre>
     * 
     * <code>int32 user_id = 1;</code>
     */
    public void setUserId(int value) {

        // Stored without checks. A value of 0 is written only when hasValue(1) is true.
        userId = value;
    }

    /**
     * <pre>
     * 0：拒绝
     * 1：同意
     * 2：同意并回请求
     * int32 result = 2;
     * </pre>
     */
    public int getResult() {
        return result;
    }

    /**
     * <pre>
     * 0：拒绝
     * 1：同意
     * 2：同意并回请求
     * int32 result = 2;
     * </pre>
     */
    public void setResult(int value) {

        // No range check: values other than 0, 1 and 2 are stored and sent unchanged.
        result = value;
    }

    /**
     * <pre>
     * 被请求方的本地名
     * </pre>
     * 
     * <code>string local_name = 3;</code>
     */
    public String getLocalName() {
        return localName;
    }

    /**
     * <pre>
     * 被请求方的本地名
     * </pre>
     * 
     * <code>string local_name = 3;</code>
     */
    public void setLocalName(String value) {

        // Null omits field 3; an empty string is still written with zero length.
        localName = value;
    }

    /**
     * <pre>
     * 被请求方的分组
     * string buddy_lists = 4;
     * </pre>
     */
    public String getBuddyLists() {
        return buddyLists;
    }

    /**
     * <pre>
     * 被请求方的分组
     * string buddy_lists = 4;
     * </pre>
     */
    public void setBuddyLists(String value) {

        // Kept as a string in field 4 here, while ContactRequestV5RspArgs carries buddyLists as an
        // int32 in field 7.
        buddyLists = value;
    }

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 5;</code>
     */
    public int getOnlineNotify() {
        return onlineNotify;
    }

    /**
     * <pre>
     * 被请求方是否同意上线提醒
     * </pre>
     * 
     * <code>int32 online_notify = 5;</code>
     */
    public void setOnlineNotify(int value) {

        // Fields 5 to 9 accept any int; nothing limits them to 0 or 1.
        onlineNotify = value;
    }

    /**
     * <pre>
     * 被请求方是否同意对方获取手机号
     * </pre>
     * 
     * <code>int32 expose_mobile_no = 6;</code>
     */
    public int getExposeMobileNo() {
        return exposeMobileNo;
    }

    /**
     * <pre>
     * 被请求方是否同意对方获取手机号
     * </pre>
     * 
     * <code>int32 expose_mobile_no = 6;</code>
     */
    public void setExposeMobileNo(int value) {

        // A value of 0 is written only when hasValue(6) is true; the same rule holds for fields 5,
        // 7, 8 and 9.
        exposeMobileNo = value;
    }

    /**
     * <pre>
     * 被请求方是否同意对方获取名称
     * </pre>
     * 
     * <code>int32 expose_name = 7;</code>
     */
    public int getExposeName() {
        return exposeName;
    }

    /**
     * <pre>
     * 被请求方是否同意对方获取名称
     * </pre>
     * 
     * <code>int32 expose_name = 7;</code>
     */
    public void setExposeName(int value) {

        exposeName = value;
    }

    /**
     * <pre>
     * 被请求方是否同意对方拉取账户信息
     * </pre>
     * 
     * <code>int32 expose_basic_presence = 8;</code>
     */
    public int getExposeBasicPresence() {
        return exposeBasicPresence;
    }

    /**
     * <pre>
     * 被请求方是否同意对方拉取账户信息
     * </pre>
     * 
     * <code>int32 expose_basic_presence = 8;</code>
     */
    public void setExposeBasicPresence(int value) {

        exposeBasicPresence = value;
    }

    /**
     * <pre>
     * 被请求方是否同意对方即时消息
     * </pre>
     * 
     * <code>int32 accept_instant_message = 9;</code>
     */
    public int getAcceptInstantMessage() {
        return acceptInstantMessage;
    }

    /**
     * <pre>
     * 被请求方是否同意对方即时消息
     * </pre>
     * 
     * <code>int32 accept_instant_message = 9;</code>
     */
    public void setAcceptInstantMessage(int value) {

        acceptInstantMessage = value;
    }
}
