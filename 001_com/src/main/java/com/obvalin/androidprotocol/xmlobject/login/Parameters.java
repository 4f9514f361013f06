/*
 * Maps the XML section of server-side parameters through Simple XML annotations: limits, prefixes
 * and suffixes, switches and a version attribute. The numeric limits are read as long and stay 0
 * when their element is missing. The text values stay null when missing. toString prints every
 * field in declaration order.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回
 *
 */

public class Parameters {

    /**
     * Read from an attribute of this section's element, not from a child; when it is absent, the
     * long stays 0.
     */
    @Attribute(required = false)
    public long version;
    /**
     * Kept as a string, unlike the numeric limits around it, so callers parse it themselves.
     */
    @Element(required = false)
    public String max_emotion_pic_rect;

    /**
     * Parsed as a long. A missing element leaves 0, so 0 cannot be told apart from an absent
     * limit. Text that is present but not numeric makes the read fail.
     */
    @Element(required = false)
    public long vip_batch_sms_max_receivers;
    @Element(required = false)
    public long max_joingroup_invite_count;
    @Element(required = false)
    public String forbidden_share_content_type;
    @Element(required = false)
    public String credit_rating;
    @Element(required = false)
    public long group_sms_length;
    @Element(required = false)
    public long max_sms_length;
    @Element(required = false)
    public long batch_directsms_max_receivers;
    @Element(required = false)
    public long max_msg_length;
    @Element(required = false)
    public long batch_sms_max_receivers;
    @Element(required = false)
    public long max_group_msg_length;
    /**
     * Uses the same long parsing as the other limits; a missing element leaves 0.
     */
    @Element(required = false)
    public long max_emotion_pic_size;
    @Element(required = false)
    public long cache_reg_days;
    @Element(required = false)
    public String up_sms_access_number;

    @Element(required = false)
    public String public_number_prefix;

    /**
     * A string field, so any distinction it encodes must be parsed by the caller.
     */
    @Element(required = false)
    public String mobileNo_dist_cmcc;
    /** 活动中心开关 */
    @Element(required = false)
    public String activity_center_switch;

    /**
     * Read as plain text, with no joining to group_uri_postfix done here.
     */
    @Element(required = false)
    public String group_uri_prefix;
    @Element(required = false)
    public String group_uri_postfix;
    @Element(required = false)
    public String groupmember_domain;
    @Element(required = false)
    public String public_number_postfix;
    /**
     * A long that stays 0 when the element is missing.
     */
    @Element(required = false)
    public long withdraw_message_time_on_line;

    /**
     * toString prints this field under the label feedback_public_number, not under its own name,
     * so search output for that label.
     */
    @Element(required = false)
    public long public_number;
    @Element(required = false)
    public String operation_time;

    /**
     * The output follows declaration order. The one renamed label is public_number, shown as
     * feedback_public_number.
     */
    @Override
    public String toString() {
        return "Parameters{" +
                "version=" + version +
                ", max_emotion_pic_rect='" + max_emotion_pic_rect + '\'' +
                ", vip_batch_sms_max_receivers=" + vip_batch_sms_max_receivers +
                ", max_joingroup_invite_count=" + max_joingroup_invite_count +
                ", forbidden_share_content_type='" + forbidden_share_content_type + '\'' +
                ", credit_rating='" + credit_rating + '\'' +
                ", group_sms_length=" + group_sms_length +
                ", max_sms_length=" + max_sms_length +
                ", batch_directsms_max_receivers=" + batch_directsms_max_receivers +
                ", max_msg_length=" + max_msg_length +
                ", batch_sms_max_receivers=" + batch_sms_max_receivers +
                ", max_group_msg_length=" + max_group_msg_length +
                ", max_emotion_pic_size=" + max_emotion_pic_size +
                ", cache_reg_days=" + cache_reg_days +
                ", up_sms_access_number='" + up_sms_access_number + '\'' +
                ", public_number_prefix='" + public_number_prefix + '\'' +
                ", mobileNo_dist_cmcc='" + mobileNo_dist_cmcc + '\'' +
                ", activity_center_switch='" + activity_center_switch + '\'' +
                ", group_uri_prefix='" + group_uri_prefix + '\'' +
                ", group_uri_postfix='" + group_uri_postfix + '\'' +
                ", groupmember_domain='" + groupmember_domain + '\'' +
                ", public_number_postfix='" + public_number_postfix + '\'' +
                ", withdraw_message_time_on_line=" + withdraw_message_time_on_line +
                ", feedback_public_number=" + public_number +
                ", operation_time='" + operation_time + '\'' +
                '}';
    }
}
