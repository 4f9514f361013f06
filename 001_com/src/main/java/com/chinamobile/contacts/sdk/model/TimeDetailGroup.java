package com.chinamobile.contacts.sdk.model;

import java.util.List;

/** A group of the changes at a point of the contacts' history ("手机修改的联系人" ...). */
public class TimeDetailGroup {
    private String title;
    private List<TimeDetailChild> timeDetailChilds;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<TimeDetailChild> getTimeDetailChilds() {
        return timeDetailChilds;
    }

    public void setTimeDetailChilds(List<TimeDetailChild> timeDetailChilds) {
        this.timeDetailChilds = timeDetailChilds;
    }
}
