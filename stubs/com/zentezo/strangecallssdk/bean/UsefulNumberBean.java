package com.zentezo.strangecallssdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the strange-calls SDK's useful number (a yellow-pages entry: a name, a logo, an
 * address and its phones). The SDK itself is not served; the IM core's call log reads these
 * fields only.
 */
public class UsefulNumberBean {

    private String name;
    private String logo;
    private String address;
    private List<PhonesBean> phones = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<PhonesBean> getPhones() {
        return phones;
    }

    public void setPhones(List<PhonesBean> phones) {
        this.phones = phones;
    }
}
