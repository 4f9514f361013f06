/*
 * Maps a public-group XML element into a Java object with four optional parts: a pullType
 * attribute, a list child parsed as GroupInfo, a meta-data child parsed as GroupMeta, and a
 * version element.
 */
package com.obvalin.androidprotocol.xmlobject.cluster;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "public-group")
public class GetGroupMemberRspArgs {

    @Attribute(required = false)
    private String pullType;

    /**
     * Public, unlike the other fields, so callers can read it without the getter; when the XML has
     * no list child it stays null.
     */
    @Element(required = false)
    public GroupInfo list;

    @Element(name = "meta-data",required = false)
    private GroupMeta meta;


    /**
     * A primitive, so a missing version element leaves 0 instead of null.
     */
    @Element(required = false)
    private int version;

    public String getPullType() {
        return pullType;
    }

    public void setPullType(String pullType) {
        this.pullType = pullType;
    }

    public GroupInfo getList() {
        return list;
    }

    public void setList(GroupInfo list) {
        this.list = list;
    }

    public GroupMeta getMeta() {
        return meta;
    }

    public void setMeta(GroupMeta meta) {
        this.meta = meta;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "GetGroupMemberRspArgs{" +
                "pullType='" + pullType + '\'' +
                ", list=" + list +
                ", meta=" + meta +
                ", version=" + version +
                '}';
    }
}
