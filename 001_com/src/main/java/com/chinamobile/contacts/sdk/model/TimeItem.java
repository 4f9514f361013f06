/*
 * Carries one record made of string fields plus two local flags, with a getter and setter for each
 * field. Only eight fields survive parceling: writeToParcel writes them and CREATOR reads them
 * back in the same order. Every other field arrives null or false in a copy rebuilt from a Parcel.
 * The deletable flag is stored as a string code, and the boolean accessors translate it in both
 * directions.
 */
package com.chinamobile.contacts.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TimeItem implements Parcelable {
    private String add_count;
    private String after_count;
    /**
     * String code for the deletable flag: "0" means deletable, and any other value, null included,
     * means not deletable.
     */
    private String canDeleted;
    private String changeString;
    private String channel;
    private String create_time;
    private String date;
    private String delete_count;
    private String device_id;
    /**
     * Local selection flag that is never parceled, so a copy rebuilt from a Parcel always starts
     * unselected.
     */
    private boolean isSelected;
    private String is_success;
    private boolean is_no_change;
    private String mode;
    private String model;
    private String producer;
    private String restoreable;
    private String server_add_count;
    private String server_delete_count;
    private String server_update_count;
    private String source;
    private String source_type;
    private String update_count;
    private String user_id;
    private String version_id;
    /**
     * Rebuilds an item field by field in exactly the order writeToParcel writes them. Adding,
     * removing or reordering a read here without the same change there shifts every later value
     * into the wrong field. Starting from the no-argument constructor means the parceled
     * canDeleted overwrites its default, while unparceled fields keep theirs.
     */
    public static final Creator<TimeItem> CREATOR = new Creator<TimeItem>() {
        @Override
        public TimeItem createFromParcel(Parcel source) {
            TimeItem timeItem = new TimeItem();
            timeItem.version_id = source.readString();
            timeItem.device_id = source.readString();
            timeItem.mode = source.readString();
            timeItem.after_count = source.readString();
            timeItem.changeString = source.readString();
            timeItem.restoreable = source.readString();
            timeItem.is_success = source.readString();
            timeItem.canDeleted = source.readString();
            return timeItem;
        }

        @Override
        public TimeItem[] newArray(int size) {
            return new TimeItem[size];
        }
    };

    /**
     * Starts unselected and deletable, with every other string field null until set.
     */
    public TimeItem() {
        this.isSelected = false;
        this.canDeleted = "0";
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    public int describeContents() {
        return 0;
    }

    public String getAdd_count() {
        return this.add_count;
    }

    public String getAfter_count() {
        return this.after_count;
    }

    /**
     * Returns true only when the code is exactly "0". TextUtils.equals treats null as unequal to
     * "0", so an item whose code was parceled as null reads as not deletable.
     */
    public boolean getCanDeleted() {
        return TextUtils.equals("0", this.canDeleted);
    }

    public String getChangeString() {
        return this.changeString;
    }

    public String getChannel() {
        return this.channel;
    }

    public String getCreate_time() {
        return this.create_time;
    }

    public String getDate() {
        return this.date;
    }

    public String getDelete_count() {
        return this.delete_count;
    }

    public String getDevice_id() {
        return this.device_id;
    }

    public boolean getIsSelected() {
        return this.isSelected;
    }

    public String getIs_success() {
        return this.is_success;
    }

    public String getMode() {
        return this.mode;
    }

    public String getModel() {
        return this.model;
    }

    public String getProducer() {
        return this.producer;
    }

    public String getRestoreable() {
        return this.restoreable;
    }

    public String getServer_add_count() {
        return this.server_add_count;
    }

    public String getServer_delete_count() {
        return this.server_delete_count;
    }

    public String getServer_update_count() {
        return this.server_update_count;
    }

    public String getSource() {
        return this.source;
    }

    public String getSource_type() {
        return this.source_type;
    }

    public String getUpdate_count() {
        return this.update_count;
    }

    public String getUser_id() {
        return this.user_id;
    }

    public String getVersion_id() {
        return this.version_id;
    }

    public boolean isIs_no_change() {
        return this.is_no_change;
    }

    public void setAdd_count(String str) {
        this.add_count = str;
    }

    public void setAfter_count(String str) {
        this.after_count = str;
    }

    /**
     * Inverse of getCanDeleted: true stores "0" and false stores "1", so setCanDeleted(x) followed
     * by getCanDeleted() returns x.
     */
    public void setCanDeleted(boolean canDeleted) {
        this.canDeleted = canDeleted ? "0" : "1";
    }

    public void setChangeString(String str) {
        this.changeString = str;
    }

    public void setChannel(String str) {
        this.channel = str;
    }

    public void setCreate_time(String str) {
        this.create_time = str;
    }

    public void setDate(String str) {
        this.date = str;
    }

    public void setDelete_count(String str) {
        this.delete_count = str;
    }

    public void setDevice_id(String str) {
        this.device_id = str;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setIs_no_change(boolean isNoChange) {
        this.is_no_change = isNoChange;
    }

    public void setIs_success(String str) {
        this.is_success = str;
    }

    public void setMode(String str) {
        this.mode = str;
    }

    public void setModel(String str) {
        this.model = str;
    }

    public void setProducer(String str) {
        this.producer = str;
    }

    public void setRestoreable(String str) {
        this.restoreable = str;
    }

    public void setServer_add_count(String str) {
        this.server_add_count = str;
    }

    public void setServer_delete_count(String str) {
        this.server_delete_count = str;
    }

    public void setServer_update_count(String str) {
        this.server_update_count = str;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public void setSource_type(String str) {
        this.source_type = str;
    }

    public void setUpdate_count(String str) {
        this.update_count = str;
    }

    public void setUser_id(String str) {
        this.user_id = str;
    }

    public void setVersion_id(String str) {
        this.version_id = str;
    }

    /**
     * Multi-line debug text with thirteen fields, one per line. Fields such as channel, source,
     * user_id and the flags are left out, and a null field prints as the text null.
     */
    public String toString() {
        return "version_id:" + getVersion_id() + "\ndate:" + getDate() + "\nproducer:" + getProducer() + "\nmodel:" + getModel() + "\ndevice_id:" + getDevice_id() + "\nmode:" + getMode() + "\nafter_count:" + getAfter_count() + "\nadd_count:" + getAdd_count() + "\nupdate_count:" + getUpdate_count() + "\ndelete_count:" + getDelete_count() + "\nserver_add_count:" + getServer_add_count() + "\nserver_update_count:" + getServer_update_count() + "\nserver_delete_count:" + getServer_delete_count() + "\n";
    }

    /**
     * Writes the eight parceled fields in the order CREATOR reads them. The flags argument is not
     * consulted, and canDeleted goes out as its raw string code.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version_id);
        dest.writeString(this.device_id);
        dest.writeString(this.mode);
        dest.writeString(this.after_count);
        dest.writeString(this.changeString);
        dest.writeString(this.restoreable);
        dest.writeString(this.is_success);
        dest.writeString(this.canDeleted);
    }
}
