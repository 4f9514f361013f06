package com.zendarel.video.components.widgets.bean.display;

import java.io.Serializable;
import org.json.JSONObject;

/** A text ad line of a component: its title, colour and action. */
public class MGSVGroupItemComponentExtraDataAD implements Serializable {
    private String title;
    private String defaultTextColor;
    private JSONObject action;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
