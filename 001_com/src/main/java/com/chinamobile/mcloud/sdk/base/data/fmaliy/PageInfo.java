package com.chinamobile.mcloud.sdk.base.data.fmaliy;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root(name = "pageInfo", strict = false)
public class PageInfo implements Serializable {
    @Element(name = "pageSize", required = false)
    public int pageSize;

    @Element(name = "pageNum", required = false)
    public int pageNum;


    public PageInfo() {
    }

    public PageInfo(int pageSize, int pageNum) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}
