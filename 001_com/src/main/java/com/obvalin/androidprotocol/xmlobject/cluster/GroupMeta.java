package com.obvalin.androidprotocol.xmlobject.cluster;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 群元数据 (the meta-data element of a public-group)
 */
@Root(name = "meta-data")
public class GroupMeta {
    @Element(required = false)
    private String creator;
    @Element(required = false)
    private String identifier;
    @Element(required = false)
    private String timestamp;
    @Element(name = "need-permit", required = false)
    private boolean needpermit;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isNeedpermit() {
        return needpermit;
    }

    public void setNeedpermit(boolean needpermit) {
        this.needpermit = needpermit;
    }
}
