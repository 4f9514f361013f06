/*
 * Abstract base for a search result entry: subclasses supply identity and display fields through
 * the abstract getters, while the base keeps mutable flags that callers set for selection and list
 * layout. Nothing here sets any flag, so each starts false until a setter or direct assignment
 * changes it.
 */
package com.obvalin.rongfly.core.modules.search.model;

public abstract class Searchable {
    /**
     * Three-way tag returned by getSearchByType; SearchByNull is the first constant, so its
     * ordinal is 0.
     */
    public enum SearchByType {
        SearchByNull, SearchByName, SearchByPhoneNumber
    }

    public abstract int getSearchType();

    public abstract int getContactUserId();

    public abstract String getName();

    public abstract String getDisplayName();

    public abstract String getLocalName();

    public abstract String getNickName();

    public abstract String getPhone();

    public abstract StringBuffer getMatchKeywords();

    public abstract String getProvider();

    public abstract String getGroupName();

    public abstract String getGroupURI();

    public abstract String getLogo();

    public abstract String getMoreText();

    public abstract SearchByType getSearchByType();

    public abstract String getCity();

    public abstract String getText();

    /**
     * These three are public fields, read and written directly rather than through accessors like
     * the flags below.
     */
    public boolean isChecked = false;
    public boolean isUnSelect = false;
    public boolean isMobileNum = false;

    protected boolean bHasMore;
    public boolean isHasMore() {
        return bHasMore;
    }
    public void setHasMore(boolean hasmore) {
        this.bHasMore = hasmore;
    }

    protected boolean bSearchFromNet;
    public boolean isSearchFromNet() {
        return bSearchFromNet;
    }
    public void setSearchFromNet(boolean fromnet) {
        this.bSearchFromNet = fromnet;
    }

    protected boolean bSpliteVisiable;
    public boolean isSpliteVisiable() {
        return bSpliteVisiable;
    }
    public void setSpliteVisiable(boolean spliteVisiable) {
        this.bSpliteVisiable = spliteVisiable;
    }

    protected boolean bHeadVisiable;
    public boolean isHeadVisiable() {
        return bHeadVisiable;
    }
    public void setHeadVisiable(boolean headVisiable) {
        this.bHeadVisiable = headVisiable;
    }
}
