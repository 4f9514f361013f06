package com.cylalix.bean.body;

/**
 * Request body of the IM auth code query: the user's (encrypted) id and the code's type.
 */
public class AuthCodeBody {
    public AuthCodeBody(String userid, String type) {
        this.userid = userid;
        this.type = type;
    }

    public String userid;
    public String type;
}
