/*
 * Maps the XML section that lists internal server addresses and related settings, through Simple
 * XML annotations. The version comes from an attribute, and each other field comes from an
 * optional child element of the same name. Most fields are strings that stay null when their
 * element is missing. as_token_expires is a long that stays 0 when missing. toString prints every
 * field in declaration order.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回
 *
 */

public class InnerServers {

    /**
     * Read from an attribute of this section's element; when it is absent, the long stays 0.
     */
    @Attribute(required = false)
    public long version;
    @Element(required = false)
    public String mqtt_proxy;
    @Element(required = false)
    public String ncfp_proxy;
    @Element(required = false)
    public String multiple_stun;
    /**
     * Parsed as a long. Being optional only allows the element to be missing: text that is present
     * but not a valid long still makes the read fail.
     */
    @Element(required = false)
    public long as_token_expires;
    @Element(required = false)
    public String multiple_turn;
    @Element(required = false)
    public String multiple_tcp_transfer;
    @Element(required = false)
    public String offline_file_server;
    @Element(required = false)
    public String multiple_http_transfer;
    @Element(required = false)
    public String get_general_info;
    /**
     * Kept as a string, so any time arithmetic needs the caller to parse it first.
     */
    @Element(required = false)
    public String server_time;
    @Element(required = false)
    public String profile_proxy;
    @Element(required = false)
    public String login_proxy;
    /**
     * Maps the XML element media_1.5_proxy, whose dot makes it invalid as a Java name. Here the
     * field is called media_proxy, while HttpsServers names the same element media_15_proxy.
     */
    @Element(name="media_1.5_proxy",required = false)
    public String media_proxy;
    @Element(required = false)
    public String config_proxy;
    @Element(required = false)
    public String message_offline_proxy;
    @Element(required = false)
    public String secret_circle_proxy;
    @Element(required = false)
    public String sso_proxy;
    @Element(required = false)
    public String replyable_proxy;
    /**
     * Null when the element is missing.
     */
    @Element(required = false)
    public String emotion_pic_url;

    @Element(required = false)
    public String email_proxy;
    @Element(required = false)
    public String north_proxy;
    @Element(required = false)
    public String orgaddr_proxy;

    /**
     * Kept as a string, unlike the numeric as_token_expires, so callers must parse it before
     * comparing values.
     */
    @Element(required = false)
    public String multi_talk_remaining_time;
    ///oas_proxy appstore的地址登录返回
    @Element(required = false)
    public String oas_proxy;

    /**
     * A field of the same name also exists in ExternalServers and HttpsServers, each filled from
     * its own section.
     */
    @Element(required = false)
    public String opnotify_proxy;

    /**
     * Prints media_proxy under its Java name rather than the XML element name.
     */
    @Override
    public String toString() {
        return "InnerServers{" +
                "version=" + version +
                ", mqtt_proxy='" + mqtt_proxy + '\'' +
                ", ncfp_proxy='" + ncfp_proxy + '\'' +
                ", multiple_stun='" + multiple_stun + '\'' +
                ", as_token_expires=" + as_token_expires +
                ", multiple_turn='" + multiple_turn + '\'' +
                ", multiple_tcp_transfer='" + multiple_tcp_transfer + '\'' +
                ", offline_file_server='" + offline_file_server + '\'' +
                ", multiple_http_transfer='" + multiple_http_transfer + '\'' +
                ", get_general_info='" + get_general_info + '\'' +
                ", server_time='" + server_time + '\'' +
                ", profile_proxy='" + profile_proxy + '\'' +
                ", login_proxy='" + login_proxy + '\'' +
                ", media_proxy='" + media_proxy + '\'' +
                ", config_proxy='" + config_proxy + '\'' +
                ", message_offline_proxy='" + message_offline_proxy + '\'' +
                ", secret_circle_proxy='" + secret_circle_proxy + '\'' +
                ", sso_proxy='" + sso_proxy + '\'' +
                ", replyable_proxy='" + replyable_proxy + '\'' +
                ", emotion_pic_url='" + emotion_pic_url + '\'' +
                ", email_proxy='" + email_proxy + '\'' +
                ", north_proxy='" + north_proxy + '\'' +
                ", orgaddr_proxy='" + orgaddr_proxy + '\'' +
                ", multi_talk_remaining_time='" + multi_talk_remaining_time + '\'' +
                ", oas_proxy='" + oas_proxy + '\'' +
                ", opnotify_proxy='" + opnotify_proxy + '\'' +
                '}';
    }
}
