package com.evledex.scanlib.data.bean;

/**
 * The host's user as the scan screens see it: access token and phone number, null when logged out.
 */
public class ScanInfoBean {
    private final String token;
    private final String phone;

    private ScanInfoBean(String token, String phone) {
        this.token = token;
        this.phone = phone;
    }

    public static ScanInfoBean create(String token, String phone) {
        return new ScanInfoBean(token, phone);
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }
}
