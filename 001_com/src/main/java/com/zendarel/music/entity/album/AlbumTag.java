/*
 * Holds one tag as three strings: resource type, tag id and tag name. AlbumSimpleData and
 * AlbumSimpleInfo keep lists of it, and nothing here validates or links the three values.
 */
package com.zendarel.music.entity.album;

import java.io.Serializable;

public class AlbumTag implements Serializable {

    public String resourceType;
    public String tagId;
    public String tagName;

    public String getResourceType() {
        return resourceType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
