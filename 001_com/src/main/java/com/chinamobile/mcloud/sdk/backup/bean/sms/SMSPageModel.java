package com.chinamobile.mcloud.sdk.backup.bean.sms;

/** The paging of a message list: the page size and the next page (from 1). */
public class SMSPageModel {
    private final int pageSize;
    private int pageNo;

    public SMSPageModel(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }
}
