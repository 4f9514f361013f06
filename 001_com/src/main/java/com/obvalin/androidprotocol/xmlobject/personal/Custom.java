/*
 * Binds one c element whose single optional attribute switches private chat on or off; the value
 * stays a raw string, null when absent, and nothing checks it is 0 or 1.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "c")
public class Custom {
    /*
    <c custom_config_value="0" />
    <c custom_config_value="1" />
    custom_config_value值为：0，则关闭私聊功能;custom_config_value值为：1，则开启私聊功能
     */
    @Attribute(required = false)
    public String custom_config_value;

    public String getCustom_config_value() {
        return custom_config_value;
    }

    public void setCustom_config_value(String custom_config_value) {
        this.custom_config_value = custom_config_value;
    }
}
