package com.cylalix.bean.body;

/**
 * The body of the member information request (getmeminforeq): the user.
 */
public class UserEXPBody {

    public String userId;

    public UserEXPBody(String userId) {
        this.userId = userId;
    }
}
