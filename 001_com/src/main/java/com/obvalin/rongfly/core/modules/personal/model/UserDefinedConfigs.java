/*
 * Maps a results XML root: its code attribute into statuscode and a configs list of config
 * elements.
 */
package com.obvalin.rongfly.core.modules.personal.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="results")
public class UserDefinedConfigs {
    public UserDefinedConfigs() {
    }
    @Attribute(name = "code",required = false)
    public int statuscode;
    /**
     * Stays null, not empty, when configs is absent.
     */
    @ElementList(name="configs",required = false)
    public List<UserDefinedConfig> configs;
}
