/*
 * Holds one group's details as read from a list XML element. The name, uri, max, bulletin,
 * validtype, flag and groupType values come from attributes, and every entry child becomes a
 * GroupMember. Getters and setters pass the fields through unchanged, and toString prints all of
 * them, including the member list.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
* 群信息实体类
*/
@Root (name = "list")
public class GroupInfo {
    @Attribute(required = false)
    private String name;
    @Attribute(required = false)
    private String uri;
    // An int, so a list element with no max attribute reads as 0.
    @Attribute(required = false)
    private int max;
    @Attribute(required = false)
    private String bulletin;
    // Starts at 1, so a list element with no validtype attribute still reports 1 rather than 0.
    @Attribute(required = false)
    private int validtype = 1;
    // Inline, so entry elements are direct children of list; with none present the list stays
    // null, so check it before iterating.
    @ElementList(required = false, inline = true)
    private List<GroupMember> entry;
    @Attribute(required = false)
    private int flag; //群标记
    @Attribute(required = false)
    private int groupType; //是否为企业群，0为非企业群, 1为企业群

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public int getValidtype() {
        return validtype;
    }

    public void setValidtype(int validtype) {
        this.validtype = validtype;
    }

    public List<GroupMember> getEntry() {
        return entry;
    }

    public void setEntry(List<GroupMember> entry) {
        this.entry = entry;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    // Prints entry through List.toString, which calls toString on each GroupMember; GroupMember
    // has none of its own, so members show as class name and hash.
    @Override
    public String toString() {
        return "GroupInfo{" +
                "name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", max=" + max +
                ", bulletin='" + bulletin + '\'' +
                ", validtype=" + validtype +
                ", entry=" + entry +
                ", flag=" + flag +
                ", groupType=" + groupType +
                '}';
    }
}
