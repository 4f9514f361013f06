package com.cylalix.bean.resp;

/**
 * Data of the wicity client's requests and replies, as its callers set and read it.
 */
public class UserInfoSchema extends CommonBean {

    private static final long serialVersionUID = 1L;

    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
