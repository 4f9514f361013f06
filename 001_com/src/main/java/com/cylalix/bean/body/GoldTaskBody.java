package com.cylalix.bean.body;

/**
 * The body of the coin task list request (gettasklistreq): the kind of tasks, the user and the page.
 */
public class GoldTaskBody {

    public String code;
    public String userId;
    public String pageIndex;

    public GoldTaskBody(String code, String userId, String pageIndex) {
        this.code = code;
        this.userId = userId;
        this.pageIndex = pageIndex;
    }
}
