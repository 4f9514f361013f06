/*
 * Holds one update record as a Parcelable so it can be passed between Android components.
 * writeToParcel writes the fields in a fixed order, and both the protected Parcel constructor
 * (reached through CREATOR) and readFromParcel read them back in that same order. The order is
 * startWhite, flag, updateAddress, the five version strings, effectMode, id, state, effectTime,
 * updateContent, updateTitle, isUpdate. Otherwise the class is getters and setters over its
 * fields, and updateContent and updateTitle are also public.
 */
package com.jalrelor.huisanqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateBean implements Parcelable {

    private String startWhite;
    private int flag;
    private String updateAddress;
    private String versionName;
    /**
     * The version code is kept as a String, so comparing it numerically against an installed
     * version needs parsing first.
     */
    private String versionCode;
    private String versionForce;
    private String versionSystem;
    private String versionUpdate;
    private String effectMode;
    private String id;
    private String state;
    private String effectTime;
    /**
     * These two fields are public as well as having accessors, so code can assign them directly
     * without going through the setters.
     */
    public String updateContent;
    public String updateTitle;

    private int isUpdate;
    /**
     * Leaves every String field null and both int fields 0 until setters or readFromParcel fill
     * them.
     */
    public UpdateBean() {
    }

    public String getEffectMode() {
        return effectMode;
    }

    public String getEffectTime() {
        return effectTime;
    }

    public int getFlag() {
        return flag;
    }

    public String getId() {
        return id;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public String getStartWhite() {
        return startWhite;
    }

    public String getState() {
        return state;
    }

    public String getUpdateAddress() {
        return updateAddress;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionForce() {
        return versionForce;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getVersionSystem() {
        return versionSystem;
    }

    public String getVersionUpdate() {
        return versionUpdate;
    }



    /**
     * Overwrites all fields of an existing instance, reading in the same order that writeToParcel
     * wrote them. Any field added to writeToParcel must be added here and in the Parcel
     * constructor at the same position; otherwise every later field is read from the wrong slot.
     */
    public void readFromParcel(Parcel source) {
        startWhite = source.readString();
        flag = source.readInt();
        updateAddress = source.readString();
        versionName = source.readString();
        versionCode = source.readString();
        versionForce = source.readString();
        versionSystem = source.readString();
        versionUpdate = source.readString();
        effectMode = source.readString();
        id = source.readString();
        state = source.readString();
        effectTime = source.readString();
        updateContent = source.readString();
        updateTitle = source.readString();
        isUpdate = source.readInt();

    }

    public void setEffectMode(String effectMode) {
        this.effectMode = effectMode;
    }

    public void setEffectTime(String effectTime) {
        this.effectTime = effectTime;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setStartWhite(String startWhite) {
        this.startWhite = startWhite;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setUpdateAddress(String updateAddress) {
        this.updateAddress = updateAddress;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionForce(String versionForce) {
        this.versionForce = versionForce;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setVersionSystem(String versionSystem) {
        this.versionSystem = versionSystem;
    }

    public void setVersionUpdate(String versionUpdate) {
        this.versionUpdate = versionUpdate;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. A null String is written by writeString and comes back as
     * null from readString, so null fields survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startWhite);
        dest.writeInt(this.flag);
        dest.writeString(this.updateAddress);
        dest.writeString(this.versionName);
        dest.writeString(this.versionCode);
        dest.writeString(this.versionForce);
        dest.writeString(this.versionSystem);
        dest.writeString(this.versionUpdate);
        dest.writeString(this.effectMode);
        dest.writeString(this.id);
        dest.writeString(this.state);
        dest.writeString(this.effectTime);
        dest.writeString(this.updateContent);
        dest.writeString(this.updateTitle);
        dest.writeInt(this.isUpdate);

    }

    /**
     * Used by CREATOR. It reads the fields in exactly the order of writeToParcel, e.g. the int
     * flag second and the int isUpdate fifteenth and last.
     */
    protected UpdateBean(Parcel in) {
        this.startWhite = in.readString();
        this.flag = in.readInt();
        this.updateAddress = in.readString();
        this.versionName = in.readString();
        this.versionCode = in.readString();
        this.versionForce = in.readString();
        this.versionSystem = in.readString();
        this.versionUpdate = in.readString();
        this.effectMode = in.readString();
        this.id = in.readString();
        this.state = in.readString();
        this.effectTime = in.readString();
        this.updateContent = in.readString();
        this.updateTitle = in.readString();
        this.isUpdate = in.readInt();

    }

    /**
     * Android finds this static field by name when rebuilding instances. createFromParcel
     * delegates to the protected constructor, and newArray only allocates an array of nulls.
     */
    public static final Creator<UpdateBean> CREATOR = new Creator<UpdateBean>() {
        @Override
        public UpdateBean createFromParcel(Parcel source) {
            return new UpdateBean(source);
        }

        @Override
        public UpdateBean[] newArray(int size) {
            return new UpdateBean[size];
        }
    };


}
