/*
 * Holds one dialog button's display text, action URL and tag as public mutable fields with
 * matching getters and setters. DialogInfoBean keeps a list of these, and toString prints all
 * three fields for logging.
 */
package com.zendarel.music.entity.listen;

import java.io.Serializable;

public class ButtonInfoBean implements Serializable {

    public String buttonText;
    public String actionUrl;
    public String tag;

    public String getActionUrl() {
        return actionUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTag() {
        return tag;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // A null field prints as the word null inside the quotes rather than failing.
        return "ButtonInfoBean{" +
                "buttonText='" + buttonText + '\'' +
                ", actionUrl='" + actionUrl + '\'' +
                ", tag='" + tag + '\'' +
                '}';
    }
}
