/*
 * Message envelope pairing any body object with a msgname, an optional transactionid and a
 * timestamp.
 */
package com.cylalix.bean.body;

import com.cylalix.util.AppUtil;

public class RootBody {

    public Object body;
    public String msgname;
    /**
     * Runs before either constructor body, so each instance records AppUtil.getTimestamp() at
     * creation.
     */
    public String timestamp = AppUtil.getTimestamp();

    public String transactionid;

    /**
     * Leaves transactionid null.
     */
    public RootBody(Object body, String msgname) {
        this.body = body;
        this.msgname = msgname;
    }

    public RootBody(Object body, String msgname, String transactionid) {
        this.body = body;
        this.msgname = msgname;
        this.transactionid = transactionid;
    }


}
