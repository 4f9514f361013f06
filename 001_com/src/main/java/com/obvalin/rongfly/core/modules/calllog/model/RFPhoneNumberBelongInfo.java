package com.obvalin.rongfly.core.modules.calllog.model;

/**
 * Where a phone number belongs: its city and its operator, as the number attribution database
 * gives them.
 */
public class RFPhoneNumberBelongInfo {

    private String phoneNumber;
    private String city;
    private String provider;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }
}
