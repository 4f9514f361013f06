/*
 * Serializable holder for a user logo URL and an integer browse type, with plain getters and
 * setters; the URL accessors are named getUserlogoURL and setUserlogoURL, while the field is
 * userlogourl.
 */
package com.cmic.cmlife.model.user;

import com.cmic.common.proguard.AvoidProguard;

import java.io.Serializable;

public class UserLogo implements AvoidProguard, Serializable {

    private static final long serialVersionUID = 2916355408511823727L;

    private int browsetype;
    private String userlogourl;

    public int getBrowsetype() {
        return browsetype;
    }

    public void setBrowsetype(int browsetype) {
        this.browsetype = browsetype;
    }

    public String getUserlogoURL() {
        return userlogourl;
    }

    public void setUserlogoURL(String userlogoURL) {
        this.userlogourl = userlogoURL;
    }

}
