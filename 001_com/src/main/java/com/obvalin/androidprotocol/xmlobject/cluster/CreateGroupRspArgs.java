package com.obvalin.androidprotocol.xmlobject.cluster;

import java.util.List;

/**
 * An enterprise group to create, and the group made, as the group server's JSON call
 * (index3.xml) sends and answers it: its uri, size limit, name, how members join, and its members.
 */
public class CreateGroupRspArgs {
    private String uri;
    private int max;
    private String name;
    private int validtype;
    private List<GroupMember> items;

    public String getUri() {
        return uri;
    }

    public int getMax() {
        return max;
    }

    public String getName() {
        return name;
    }

    public int getValidtype() {
        return validtype;
    }

    public List<GroupMember> getItems() {
        return items;
    }
}
