/*
 * Gson- and Java-serializable container that holds download task records under the JSON key items.
 */
package com.cmic.cmlife.ui.web.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 
 * 用于封装下载状态信息<br>
 * 
 */
public class WebViewDownloadEventsInfo implements AvoidProguard, Serializable {

    private static final long serialVersionUID = 4371988975678239404L;

    /**
     * 下载任务
     * 
     */
    @SerializedName("items")
    private WebViewDownloadEventData[] mItems;

    /**
     * Allocates num slots, all null. The getter returns this same array, so callers fill the slots
     * through it.
     */
    public WebViewDownloadEventsInfo(int num) {
        mItems = new WebViewDownloadEventData[num];
    }

    public WebViewDownloadEventData[] getWebViewDownloadEventDatas() {
        return mItems;
    }

}
