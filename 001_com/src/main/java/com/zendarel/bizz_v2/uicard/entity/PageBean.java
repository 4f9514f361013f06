/*
 * Describes one page parsed from JSON: a column title, a list of GroupBean groups, a style, a
 * top-bar card, resource entries, a logging id bean, a pull-refresh flag and a next-page URL. It
 * does not extend CardBean, and each field is public with a matching accessor. The header field is
 * itself a PageBean, so pages can nest; nothing here limits that depth.
 */
package com.zendarel.bizz_v2.uicard.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PageBean {
    @SerializedName("columnTitle")
    public String columnTitle;
    @SerializedName("contentItemList")
    public List<GroupBean> contentItemList;
    /**
     * Named displayLogId but typed PressedLogIdBean, so comparing two of these uses that class's
     * param-only equals.
     */
    @SerializedName("displayLogId")
    public PressedLogIdBean displayLogId;
    /**
     * A primitive boolean, so when the JSON key is missing it stays false.
     */
    @SerializedName("enablePullRefresh")
    public boolean enablePullRefresh;
    @SerializedName("header")
    public PageBean header;
    @SerializedName("nextPageUrl")
    public String nextPageUrl;
    @SerializedName("resources")
    public List<ResourcesBean> resources;
    @SerializedName("style")
    public StyleBean style;
    /**
     * Typed as the base CardBean, so an instance of any CardBean subclass can be stored here.
     */
    @SerializedName("topBar")
    public CardBean topBar;

    public String getColumnTitle() {
        return this.columnTitle;
    }

    public List<GroupBean> getContentItemList() {
        return this.contentItemList;
    }

    public PressedLogIdBean getDisplayLogId() {
        return this.displayLogId;
    }

    public PageBean getHeader() {
        return this.header;
    }

    public String getNextPageUrl() {
        return this.nextPageUrl;
    }

    public List<ResourcesBean> getResources() {
        return this.resources;
    }

    public StyleBean getStyle() {
        return this.style;
    }

    public CardBean getTopBar() {
        return this.topBar;
    }

    public boolean isEnablePullRefresh() {
        return this.enablePullRefresh;
    }

    public void setColumnTitle(String columnTitle) {
        this.columnTitle = columnTitle;
    }

    public void setContentItemList(List<GroupBean> contentItemList) {
        this.contentItemList = contentItemList;
    }

    public void setDisplayLogId(PressedLogIdBean displayLogId) {
        this.displayLogId = displayLogId;
    }

    public void setEnablePullRefresh(boolean enablePullRefresh) {
        this.enablePullRefresh = enablePullRefresh;
    }

    public void setHeader(PageBean header) {
        this.header = header;
    }

    public void setNextPageUrl(String nextPageUrl) {
        this.nextPageUrl = nextPageUrl;
    }

    public void setResources(List<ResourcesBean> resources) {
        this.resources = resources;
    }

    public void setStyle(StyleBean style) {
        this.style = style;
    }

    public void setTopBar(CardBean topBar) {
        this.topBar = topBar;
    }
}
