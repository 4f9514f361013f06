/*
 * Request body with a single mobile field set by its constructor.
 */
package com.cylalix.bean.body;

public class MailnumBody {

    public MailnumBody(String mobile) {
        this.mobile = mobile;
    }

    public String mobile;

}
