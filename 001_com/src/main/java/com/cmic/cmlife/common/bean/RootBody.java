/*
 * Request payload made of an arbitrary body object, a message name, an optional transaction id and
 * a timestamp taken from TimeUtil.
 */
package com.cmic.cmlife.common.bean;

import com.cmic.common.proguard.AvoidProguard;
import com.cmic.common.tool.data.java.TimeUtil;

public class RootBody implements AvoidProguard {

    public Object body;

    public String msgname;

    public String transactionid;

    /**
     * The field initializer runs before either constructor body, so each instance is stamped at
     * the moment it is built.
     */
    public String timestamp = TimeUtil.getTimestamp();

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
