package com.zendarel.music.entity.listen;

import java.io.Serializable;

/**
 * One entry of a playability request. The three identifiers are plain strings with no check here,
 * so any of them may be null.
 */
public class CanListenRequestBean implements Serializable {

    public String contentId;
    public String resourceType;
    public String copyrightId;

    public String getContentId() {
        return contentId;
    }

    public String getCopyrightId() {
        return copyrightId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCopyrightId(String copyrightId) {
        this.copyrightId = copyrightId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
