package com.chinamobile.contacts.sdk.model;

import java.util.HashSet;
import java.util.Set;

/** A raw contact as the duplicate finder reads it: its name, numbers, e-mails, groups and photo. */
public class CapacityContact extends SimpleRawContact {
    private String displayName;
    private final Set<String> mobile = new HashSet<>();
    private final Set<String> email = new HashSet<>();
    private final Set<String> groups = new HashSet<>();
    private int hasPhoto;
    private byte[] data;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Set<String> getMobile() {
        return mobile;
    }

    public Set<String> getEmail() {
        return email;
    }

    public Set<String> getGroups() {
        return groups;
    }

    /** 1 when the contact has a photo. */
    public void setHasPhoto(int hasPhoto) {
        this.hasPhoto = hasPhoto;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
