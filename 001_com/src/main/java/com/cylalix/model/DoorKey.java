package com.cylalix.model;

/**
 * A door lock the user may open: its Bluetooth address, name, password and when it was last
 * opened.
 */
public class DoorKey {

    private String name;
    private String password;
    private String address;
    private long lastOpenTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getLastOpenTime() {
        return lastOpenTime;
    }

    public void setLastOpenTime(long lastOpenTime) {
        this.lastOpenTime = lastOpenTime;
    }
}
