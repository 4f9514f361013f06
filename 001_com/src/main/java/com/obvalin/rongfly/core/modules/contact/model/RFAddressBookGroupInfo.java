package com.obvalin.rongfly.core.modules.contact.model;

import java.util.ArrayList;
import java.util.List;

/** A group of the phone's address book (ContactsContract.Groups) and the contacts that belong to it. */
public class RFAddressBookGroupInfo {
    private String groupId;
    private String groupName;
    private final List<RFContactInfo> members = new ArrayList<RFContactInfo>();

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void addMember(RFContactInfo contactInfo) {
        members.add(contactInfo);
    }
}
