/*
 * Holds the userinfo block: a list of config entries, a personal record and the custom_config
 * settings, each optional and left null when missing from the XML.
 */
package com.obvalin.androidprotocol.xmlobject.personal;

import com.obvalin.rongfly.core.modules.personal.model.PersonalInfo;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class UserInfo {
    @ElementList(name="configs", required = false)
    public List<Config> configs;
    @Element(name="personal", required = false)
    public PersonalInfo personalInfo;
    @Element(name="custom_config", required = false)
    public CustomConfigs customConfig;

}
