/*
 * Maps the XML section that lists HTTPS addresses, through Simple XML annotations. It holds 34
 * optional string fields, each read from a child element of the same name, plus a version read
 * from an attribute. A missing element leaves its field null, and a missing version leaves 0.
 * Several names also appear in ExternalServers and InnerServers, for example buddy_proxy,
 * group_proxy and opnotify_proxy. Each class is filled from its own XML section, though, so the
 * same name can hold different values in each. toString prints every field in declaration order.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回

 *
 */

public class HttpsServers {
    /**
     * Read from an attribute of this section's element, not from a child; when it is absent, the
     * long stays 0.
     */
    @Attribute(required = false)
    public long version;
    /**
     * Element names follow the field names by default, so this field reads a child element named
     * addressbook_proxy.
     */
    @Element(required = false)
    public String addressbook_proxy;
    @Element(required = false)
    public String aps_proxy;
    @Element(required = false)
    public String config_proxy;
    @Element(required = false)
    public String email_proxy;
    /**
     * The XML element is named media_1.5_proxy, which is not a valid Java identifier because of
     * the dot. The explicit name attribute therefore maps it to media_15_proxy, and renaming this
     * field does not change which element it reads.
     */
    @Element(name="media_1.5_proxy",required = false)
    public String media_15_proxy;
    @Element(required = false)
    public String message_offline_proxy;
    @Element(required = false)
    public String ncfp_proxy;
    @Element(required = false)
    public String orgaddr_proxy;
    @Element(required = false)
    public String profile_proxy;
    @Element(required = false)
    public String replyable_proxy;
    @Element(required = false)
    public String secret_circle_proxy;
    @Element(required = false)
    public String buddy_proxy;
    @Element(required = false)
    public String group_proxy;
    /**
     * Also present in ExternalServers; each copy is set only from its own section of the reply.
     */
    @Element(required = false)
    public String gateway_proxy;
    @Element(required = false)
    public String up_sms_login_proxy;
    @Element(required = false)
    public String redbag_proxy;
    @Element(required = false)
    public String ce_api_proxy;
    @Element(required = false)
    public String ce_download_proxy;
    @Element(required = false)
    public String ce_pc_proxy;
    @Element(required = false)
    public String circles_proxy;
    @Element(required = false)
    public String license_agreement_proxy;
    /**
     * Also present in InnerServers, where it is read from that section independently.
     */
    @Element(required = false)
    public String login_proxy;
    @Element(required = false)
    public String oplatform_proxy;
    @Element(required = false)
    public String portrait_proxy;
    @Element(required = false)
    public String pc_app_center_proxy;
    @Element(required = false)
    public String qrcode_proxy;
    @Element(required = false)
    public String sso_proxy;
    @Element(required = false)
    public String upload_log_proxy;
    @Element(required = false)
    public String zhugeIO_proxy;
    @Element(required = false)
    public String oas_proxy;

    /**
     * Shares its name with a field in ExternalServers, but is filled from this section only.
     */
    @Element(required = false)
    public String h5nav;
    @Element(required = false)
    public String robot_proxy;
    @Element(required = false)
    public String httpextensions_proxy;
    /**
     * The last of the mapped fields; a field added after it must also be added to toString to
     * appear in the output.
     */
    @Element(required = false)
    public String opnotify_proxy;
    /**
     * Prints media_15_proxy under its Java name, not under the XML name media_1.5_proxy.
     */
    @Override
    public String toString() {
        return "HttpsServers{" +
                "version=" + version +
                ", addressbook_proxy='" + addressbook_proxy + '\'' +
                ", aps_proxy='" + aps_proxy + '\'' +
                ", config_proxy='" + config_proxy + '\'' +
                ", email_proxy='" + email_proxy + '\'' +
                ", media_15_proxy='" + media_15_proxy + '\'' +
                ", message_offline_proxy='" + message_offline_proxy + '\'' +
                ", ncfp_proxy='" + ncfp_proxy + '\'' +
                ", orgaddr_proxy='" + orgaddr_proxy + '\'' +
                ", profile_proxy='" + profile_proxy + '\'' +
                ", replyable_proxy='" + replyable_proxy + '\'' +
                ", secret_circle_proxy='" + secret_circle_proxy + '\'' +
                ", buddy_proxy='" + buddy_proxy + '\'' +
                ", group_proxy='" + group_proxy + '\'' +
                ", gateway_proxy='" + gateway_proxy + '\'' +
                ", up_sms_login_proxy='" + up_sms_login_proxy + '\'' +
                ", redbag_proxy='" + redbag_proxy + '\'' +
                ", ce_api_proxy='" + ce_api_proxy + '\'' +
                ", ce_download_proxy='" + ce_download_proxy + '\'' +
                ", ce_pc_proxy='" + ce_pc_proxy + '\'' +
                ", circles_proxy='" + circles_proxy + '\'' +
                ", license_agreement_proxy='" + license_agreement_proxy + '\'' +
                ", login_proxy='" + login_proxy + '\'' +
                ", oplatform_proxy='" + oplatform_proxy + '\'' +
                ", portrait_proxy='" + portrait_proxy + '\'' +
                ", pc_app_center_proxy='" + pc_app_center_proxy + '\'' +
                ", qrcode_proxy='" + qrcode_proxy + '\'' +
                ", sso_proxy='" + sso_proxy + '\'' +
                ", upload_log_proxy='" + upload_log_proxy + '\'' +
                ", zhugeIO_proxy='" + zhugeIO_proxy + '\'' +
                ", oas_proxy='" + oas_proxy + '\'' +
                ", h5nav='" + h5nav + '\'' +
                ", robot_proxy='" + robot_proxy + '\'' +
                ", httpextensions_proxy='" + httpextensions_proxy + '\'' +
                ", opnotify_proxy='" + opnotify_proxy + '\'' +
                '}';
    }
}
