package com.cylalix.bean.body;

/**
 * The body of the coin record request (getpointrecordreq): how many records, their type, the page and the user.
 */
public class GoldDetailsBody {

    public String pageSize;
    public String type;
    public String pageIndex;
    public String userId;

    public GoldDetailsBody(String pageSize, String type, String pageIndex, String userId) {
        this.pageSize = pageSize;
        this.type = type;
        this.pageIndex = pageIndex;
        this.userId = userId;
    }
}
