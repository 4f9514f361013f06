package com.obvalin.androidprotocol.xmlobject.cluster;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One group of the user's group list (an entry of public-group-list): its uri, name and kind,
 * whether the user owns it, its size and the user's receive policy, the first members whose
 * portraits make the group's portrait, and, in a delta pull, the option ("Remove" for a group that
 * is gone).
 */
@Root(name = "group")
public class GroupListInfo {
    @Attribute(required = false)
    private String uri;
    @Attribute(required = false)
    private String name;
    @Attribute(required = false)
    private int flag;
    @Attribute(required = false)
    private boolean owner;
    @Attribute(required = false)
    private int usercount;
    @Attribute(required = false)
    private int msgreceivepolicy = 1;
    @Attribute(required = false)
    private String option;
    @Element(required = false)
    private GroupPortraitRspArgs members;

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public int getFlag() {
        return flag;
    }

    public boolean getOwner() {
        return owner;
    }

    public int getUsercount() {
        return usercount;
    }

    public int getMsgreceivepolicy() {
        return msgreceivepolicy;
    }

    public String getOption() {
        return option;
    }

    public GroupPortraitRspArgs getMembers() {
        return members;
    }

    @Override
    public String toString() {
        return "GroupListInfo{uri=" + uri + ", name=" + name + ", option=" + option + "}";
    }
}
