package com.chinamobile.contacts.sdk.model;

/** A group that a contact belongs to: the group row and its title (the value). */
public class GroupMembershipKind extends DataKind {

    private long groupId;

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupSource(String title) {
        setValue(title);
    }
}
