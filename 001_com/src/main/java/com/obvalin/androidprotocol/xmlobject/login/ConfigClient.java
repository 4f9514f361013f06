/*
 * Maps one section of the login server's XML reply through Simple XML annotations. The version
 * comes from an attribute of the section's own element, and the other values come from child
 * elements named after the fields. Each item is marked not required, so a missing one is tolerated
 * and leaves a null string or a version of 0.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回
 *
 */

public class ConfigClient {
    /**
     * Because absence leaves the long at 0, a version of 0 cannot be told apart from a missing
     * attribute.
     */
    @Attribute(required = false)
    public long version;
    @Element(required = false)
    public String date;
    @Element(required = false)
    public String update_site_url;
    @Element(required = false)
    public String compatible;
    @Element(required = false)
    public String reporting_platform_url;
    @Element(required = false)
    public String pc_live_update;

    @Override
    public String toString() {
        return "ConfigClient{" +
                "version=" + version +
                ", date='" + date + '\'' +
                ", update_site_url='" + update_site_url + '\'' +
                ", compatible='" + compatible + '\'' +
                ", reporting_platform_url='" + reporting_platform_url + '\'' +
                ", pc_live_update='" + pc_live_update + '\'' +
                '}';
    }
}
