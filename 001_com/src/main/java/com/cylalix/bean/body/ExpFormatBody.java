package com.cylalix.bean.body;

/**
 * The body of the experience rules request (getlevelformatreq): the kind of rules and the user.
 */
public class ExpFormatBody {

    public String type;
    public String userId;

    public ExpFormatBody(String type, String userId) {
        this.type = type;
        this.userId = userId;
    }
}
