/*
 * Maps a small XML section with an optional version attribute and an optional config_pak_v6 child
 * element, leaving 0 or null when either is absent. toString prints version first, though it is
 * declared second.
 */
package com.obvalin.androidprotocol.xmlobject.login;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

/**
 * 登录服务器返回
 *
 */

public class ConfigUrl {
    @Element(required = false)
    public String config_pak_v6;

    @Attribute(required = false)
    public long version;

    @Override
    public String toString() {
        return "ConfigUrl{" +
                "version=" + version +
                ", config_pak_v6='" + config_pak_v6 + '\'' +
                '}';
    }
}
