/*
 * Carries one contact's id, phone, display name, portrait and group URI as an Android Parcelable,
 * and holds public string constants for an action name and two extra keys. Fields are filled by
 * the public constructor or the setters. writeToParcel flattens them into a Parcel, and CREATOR
 * rebuilds an object through the protected Parcel constructor, which reads the values back in the
 * same order.
 */
package com.obvalin.rongfly.core.service;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoFor3th implements Parcelable {
    public static final String ACTION_USER_INFO_FOR3TH = "com.obvalin.rongfly.core.service.action.USER_INFO_FOR3TH";

    public static final String EXTRA_INFO = "com.obvalin.rongfly.core.service.extra.INFO";
    public static final String EXTRA_AS = "com.obvalin.rongfly.core.service.extra.AS";

    private int contactUserId;//联系人id
    private String phone;
    private String displayName;
    private String portrait;
    private String groupUri;

    public int getContactUserId() {
        return contactUserId;
    }

    public void setContactUserId(int contactUserId) {
        this.contactUserId = contactUserId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public UserInfoFor3th(int contactUserId, String phone, String displayName, String portrait, String groupUri) {
        this.contactUserId = contactUserId;
        this.phone = phone;
        this.displayName = displayName;
        this.portrait = portrait;
        this.groupUri = groupUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, phone, groupUri, displayName, portrait, which is not the order of
        // the constructor's arguments; the Parcel constructor must read in exactly this sequence,
        // or the strings end up in the wrong fields.
        dest.writeInt(contactUserId);
        dest.writeString(phone);
        dest.writeString(groupUri);
        dest.writeString(displayName);
        dest.writeString(portrait);
    }

    /**
     * The Android framework looks up this static CREATOR field by name to rebuild instances;
     * newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<UserInfoFor3th> CREATOR = new Parcelable.Creator<UserInfoFor3th>() {
        @Override
        public UserInfoFor3th createFromParcel(Parcel source) {
            return new UserInfoFor3th(source);
        }

        @Override
        public UserInfoFor3th[] newArray(int size) {
            return new UserInfoFor3th[size];
        }
    };

    /**
     * Reads the values back in the order writeToParcel wrote them; a string written as null is
     * read back as null.
     */
    protected UserInfoFor3th(Parcel in) {
        this.contactUserId = in.readInt();
        this.phone = in.readString();
        this.groupUri = in.readString();
        this.displayName = in.readString();
        this.portrait = in.readString();
    }
}
