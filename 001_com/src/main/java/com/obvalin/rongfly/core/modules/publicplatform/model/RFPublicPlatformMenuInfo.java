package com.obvalin.rongfly.core.modules.publicplatform.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of a public account's menu as the account keeps it (RFPublicPlatformInfo.getMenulist,
 * the XML that the public account client writes from its Menu beans): its command, title, type
 * (3: a command without entries under it), place, and the entries under it.
 */
@Root(name = "menulist", strict = false)
public class RFPublicPlatformMenuInfo {

    @Element(required = false)
    String commandid;

    @Element(required = false)
    String title;

    @Element(name = "type", required = false)
    int menutype;

    @Element(required = false)
    int priority;

    @Element(required = false)
    int order;

    @ElementList(entry = "submenu", inline = true, required = false)
    List<RFPublicPlatformMenuInfo> submenu = new ArrayList<RFPublicPlatformMenuInfo>();

    public String getCommandid() {
        return commandid;
    }

    public String getTitle() {
        return title;
    }

    public int getMenutype() {
        return menutype;
    }

    public List<RFPublicPlatformMenuInfo> getSubmenu() {
        return submenu;
    }

    @Override
    public String toString() {
        return "Menu{commandid='" + commandid + "', title='" + title + "', type=" + menutype + ", submenu=" + submenu + "}";
    }
}
