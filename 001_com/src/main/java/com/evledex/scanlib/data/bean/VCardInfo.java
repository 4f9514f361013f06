package com.evledex.scanlib.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A contact card to draw as a QR code: name, up to three phones and emails, company, department,
 * title and address.
 */
public class VCardInfo implements Parcelable {
    private String name;
    private String firstTel;
    private String secondTel;
    private String thirdTel;
    private String firstEmail;
    private String secondEmail;
    private String thirdEmail;
    private String company;
    private String department;
    private String title;
    private String address;

    public VCardInfo() {
    }

    protected VCardInfo(Parcel in) {
        name = in.readString();
        firstTel = in.readString();
        secondTel = in.readString();
        thirdTel = in.readString();
        firstEmail = in.readString();
        secondEmail = in.readString();
        thirdEmail = in.readString();
        company = in.readString();
        department = in.readString();
        title = in.readString();
        address = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(firstTel);
        dest.writeString(secondTel);
        dest.writeString(thirdTel);
        dest.writeString(firstEmail);
        dest.writeString(secondEmail);
        dest.writeString(thirdEmail);
        dest.writeString(company);
        dest.writeString(department);
        dest.writeString(title);
        dest.writeString(address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VCardInfo> CREATOR = new Creator<VCardInfo>() {
        @Override
        public VCardInfo createFromParcel(Parcel in) {
            return new VCardInfo(in);
        }

        @Override
        public VCardInfo[] newArray(int size) {
            return new VCardInfo[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstTel() {
        return firstTel;
    }

    public void setFirstTel(String firstTel) {
        this.firstTel = firstTel;
    }

    public String getSecondTel() {
        return secondTel;
    }

    public void setSecondTel(String secondTel) {
        this.secondTel = secondTel;
    }

    public String getThirdTel() {
        return thirdTel;
    }

    public void setThirdTel(String thirdTel) {
        this.thirdTel = thirdTel;
    }

    public String getFirstEmail() {
        return firstEmail;
    }

    public void setFirstEmail(String firstEmail) {
        this.firstEmail = firstEmail;
    }

    public String getSecondEmail() {
        return secondEmail;
    }

    public void setSecondEmail(String secondEmail) {
        this.secondEmail = secondEmail;
    }

    public String getThirdEmail() {
        return thirdEmail;
    }

    public void setThirdEmail(String thirdEmail) {
        this.thirdEmail = thirdEmail;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
