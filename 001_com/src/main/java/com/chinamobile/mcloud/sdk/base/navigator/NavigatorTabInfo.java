package com.chinamobile.mcloud.sdk.base.navigator;

/** One tab of a pager: its id, the title shown, and the key its page is picked by. */
public class NavigatorTabInfo {
    public long id;
    public String title;
    public String key;

    public NavigatorTabInfo(long id, String title, String key, String statisticsKey, boolean show) {
        this.id = id;
        this.title = title;
        this.key = key;
    }
}
