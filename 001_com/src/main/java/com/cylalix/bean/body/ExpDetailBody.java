package com.cylalix.bean.body;

/**
 * The body of the experience record request (getexpdetailreq): the kind, how many records and the user.
 */
public class ExpDetailBody {

    public String type;
    public String pageSize;
    public String userId;

    public ExpDetailBody(String type, String pageSize, String userId) {
        this.type = type;
        this.pageSize = pageSize;
        this.userId = userId;
    }
}
