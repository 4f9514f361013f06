package com.obvalin.rongfly.core.modules.contact.model;

/**
 * One contact chosen on the multi-select screens (ContactSelectUtils): its name, user id, number,
 * sid, uri and kind. Two entries are equal when all of these are.
 */
public class ContactSelectInfo {
    private String displayName;
    private int userId;
    private long mobileNo;
    private int sid;
    private String uri;
    private int type;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public long getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(long mobileNo) {
        this.mobileNo = mobileNo;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ContactSelectInfo)) {
            return false;
        }
        ContactSelectInfo other = (ContactSelectInfo) o;
        return userId == other.userId && mobileNo == other.mobileNo && sid == other.sid && type == other.type
                && java.util.Objects.equals(displayName, other.displayName) && java.util.Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(displayName, userId, mobileNo, sid, uri, type);
    }
}
