/*
 * Request body holding only a user id, fixed by its constructor.
 */
package com.cylalix.bean.body;

public class FlowExchangeBody {

    public String userId;

    public FlowExchangeBody(String userId) {
        this.userId = userId;
    }


}
