/*
 * Public-field holder for a shared item. The constructor sets a title, a description and two
 * links; an activity name, a native flag and four extra strings are assigned directly by callers.
 */
package com.obvalin.rongfly.core.modules.session.model;

/**
 * 分享信息
 */
public class SharedInfo {
    public String title;
    public String description;
    public String thumbLink;
    public String bodyLink;
    public String activityName;
    public boolean isNative;

    public String extra1;
    public String extra2;
    public String extra3;
    public String extra4;

    /**
     * Only these four fields are set; the rest stay null or false, and toString omits them.
     */
    public SharedInfo(String title, String description, String thumbLink, String bodyLink){
        this.title = title;
        this.description = description;
        this.thumbLink = thumbLink;
        this.bodyLink = bodyLink;
    }

    @Override
    public String toString() {
        return "SharedInfo{" +
                "title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", thumbLink='" + thumbLink + '\'' +
                ", bodyLink='" + bodyLink + '\'' +
                '}';
    }
}
