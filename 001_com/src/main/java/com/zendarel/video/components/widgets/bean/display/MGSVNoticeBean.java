package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import org.json.JSONObject;

/** A notice of the notice board: title, icon, colour and action. */
public class MGSVNoticeBean implements Serializable {
    private String title;
    private String icon;
    private String defaultTextColor;
    private JSONObject action;

    public MGSVNoticeBean() {
    }

    /** A notice as the component's extra data gives it. */
    public MGSVNoticeBean(JSONObject notice) {
        title = notice.optString("title");
        icon = notice.optString("icon");
        defaultTextColor = notice.optString("defaultTextColor");
        action = notice.optJSONObject("action");
    }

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

    public JSONObject getAction() {
        return action;
    }

    public void setAction(JSONObject action) {
        this.action = action;
    }
}
