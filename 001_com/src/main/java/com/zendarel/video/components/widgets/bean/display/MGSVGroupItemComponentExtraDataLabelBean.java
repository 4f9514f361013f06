package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;

/** A label of a component: title, icon, colour and action. */
public class MGSVGroupItemComponentExtraDataLabelBean implements Serializable {
    private String title;
    private String icon;
    private String defaultTextColor;
    private String action;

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
}
