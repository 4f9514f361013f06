package com.cylalix.bean.body;

import java.io.Serializable;

/**
 * The body of a marketing activity request: the user that asks for the activity page.
 */
public class AdJumpBody implements Serializable {

    private static final long serialVersionUID = 1L;
    public String userid;

    public AdJumpBody(String userid) {
        this.userid = userid;
    }
}
