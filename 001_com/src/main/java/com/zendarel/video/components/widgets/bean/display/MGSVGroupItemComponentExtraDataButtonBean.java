package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;

/** A button of a component: title, icon, colour, its action and the page and group it stands in. */
public class MGSVGroupItemComponentExtraDataButtonBean implements Serializable {
    private String title;
    private String icon;
    private String defaultTextColor;
    private String action;
    private String pageId;
    private String groupId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDefaultTextColor() {
        return defaultTextColor;
    }

    public void setDefaultTextColor(String defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
