package com.zentezo.strangecallssdk.bean;

/**
 * Stand-in for the strange-calls SDK's phone of a useful number (see UsefulNumberBean).
 */
public class PhonesBean {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
