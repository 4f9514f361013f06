/*
 * Maps the XML section that lists proxy addresses, one optional child element per field, through
 * Simple XML annotations. Element names match the field names exactly, so renaming a field changes
 * which XML element it reads. Every item is optional, so a reply that lacks an address leaves that
 * field null. The version is taken from an attribute rather than a child element. toString gathers
 * all the fields into a single line for inspection.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回
 *
 */

public class ExternalServers {
    /**
     * Read from an attribute of this section's own element; when it is absent, the long stays 0.
     */
    @Attribute(required = false)
    public long version;
    @Element(required = false)
    public String pc_app_center_proxy;
    @Element(required = false)
    public String ce_proxy;
    @Element(required = false)
    public String ce_download_proxy;
    @Element(required = false)
    public String group_proxy;
    @Element(required = false)
    public String buddy_proxy;
    @Element(required = false)
    public String qrcode_proxy;
    @Element(required = false)
    public String data_platform_proxy;
    @Element(required = false)
    public String portrait_proxy;
    @Element(required = false)
    public String activity_center_proxy;
    @Element(required = false)
    public String vip_proxy;
    @Element(required = false)
    public String opnotify_proxy;
    @Element(required = false)
    public String gateway_proxy;
    @Element(required = false)
    public String up_sms_login_proxy;
    @Element(required = false)
    public String new_gateway_proxy;
    @Element(required = false)
    public String new_up_sms_login_proxy;

    /**
     * Like every String field in this type, a missing element leaves this one null, so check it
     * before use.
     */
    @Element(required = false)
    public String prinofen_open_proxy;
    /*
    MO发送查询最新h5发现列表的请求到该网址
     */
    @Element(required = false)
    public String h5nav;
    /*
    MO发送获取服务器给的媒体内容到http的网址
     */
    @Element(required = false)
    public String media_h5_proxy;
    /*
     调用注册页面时候的协议
     */
    @Element(required = false)
    public String license_agreement_proxy;


    /**
     * A field of the same name in HttpsServers is filled from a different XML section, so the two
     * may carry different values.
     */
    @Element(required = false)
    public String circles_proxy;

    /** 最新加入的朋友圈跳转网址*/
    @Element(required = false)
    public String group_feed_h5_proxy;

    /**
     * Null unless the reply contains a redbag_proxy element.
     */
    @Element(required = false)
    public String redbag_proxy;

    /**
     * Prints all 24 fields, but not in declaration order. For example, circles_proxy and
     * redbag_proxy follow buddy_proxy directly, and oplatform_proxy appears even though it is
     * declared below this method.
     */
    @Override
    public String toString() {
        return "ExternalServers{" +
                "version=" + version +
                ", pc_app_center_proxy='" + pc_app_center_proxy + '\'' +
                ", ce_proxy='" + ce_proxy + '\'' +
                ", ce_download_proxy='" + ce_download_proxy + '\'' +
                ", group_proxy='" + group_proxy + '\'' +
                ", buddy_proxy='" + buddy_proxy + '\'' +
                ", circles_proxy='" + circles_proxy + '\'' +
                ", redbag_proxy='" + redbag_proxy + '\'' +
                ", oplatform_proxy='" + oplatform_proxy + '\'' +
                ", qrcode_proxy='" + qrcode_proxy + '\'' +
                ", data_platform_proxy='" + data_platform_proxy + '\'' +
                ", portrait_proxy='" + portrait_proxy + '\'' +
                ", activity_center_proxy='" + activity_center_proxy + '\'' +
                ", license_agreement_proxy='" + license_agreement_proxy + '\'' +
                ", gateway_proxy='" + gateway_proxy + '\'' +
                ", up_sms_login_proxy='" + up_sms_login_proxy + '\'' +
                ", group_feed_h5_proxy='" + group_feed_h5_proxy + '\'' +
                ", new_gateway_proxy='" + new_gateway_proxy + '\'' +
                ", new_up_sms_login_proxy='" + new_up_sms_login_proxy + '\'' +
                ", prinofen_open_proxy='" + prinofen_open_proxy + '\'' +
                ", h5nav='" + h5nav + '\'' +
                ", media_h5_proxy='" + media_h5_proxy + '\'' +
                ", vip_proxy='" + vip_proxy + '\'' +
                ", opnotify_proxy='" + opnotify_proxy + '\'' +
                '}';
    }
    /**
     * Its position after toString has no effect: Simple XML matches the element by name, and
     * toString reads the field at call time.
     */
    @Element(required = false)
    public String oplatform_proxy;
}
