/*
 * Holds a contact's name, address, title, company and labelled phone and email lists, and carries
 * them between Android components as a Parcelable. The Parcel constructor reads the values in the
 * same order writeToParcel writes them: name, company, title, phones, emails, address. CREATOR
 * calls that constructor when a parcel is unpacked. The nested ItemModel pairs a label with a
 * value and is parcelled the same way.
 */
package com.evledex.scanlib.data.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ContactInfo implements Parcelable {
    private String name;
    private String address;
    private String title;
    private String company;
    private List<ItemModel> phones;
    private List<ItemModel> emails;

    public ContactInfo() {
    }

    /**
     * The read order here must match writeToParcel exactly. Swapping one side alone would, for
     * example, load the company string into name and misread the typed lists that follow.
     */
    protected ContactInfo(Parcel in) {
        name = in.readString();
        company = in.readString();
        title = in.readString();
        // A list written as null comes back as null rather than empty, so callers of getPhones and
        // getEmails can see null.
        phones = in.createTypedArrayList(ItemModel.CREATOR);
        emails = in.createTypedArrayList(ItemModel.CREATOR);
        address = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhones(List<ItemModel> phones) {
        this.phones = phones;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setEmails(List<ItemModel> emails) {
        this.emails = emails;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ItemModel> getPhones() {
        return phones;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<ItemModel> getEmails() {
        return emails;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(company);
        dest.writeString(title);
        dest.writeTypedList(phones);
        dest.writeTypedList(emails);
        dest.writeString(address);
    }

    public String getAddress() {
        return address;
    }

    /**
     * A label and value pair for one phone or email entry; it has no setters, so values come from
     * the two-argument constructor or from a parcel.
     */
    public static class ItemModel implements Parcelable {
        String label;
        String value;

        public ItemModel() {
        }

        protected ItemModel(Parcel in) {
            label = in.readString();
            value = in.readString();
        }

        public static final Creator<ItemModel> CREATOR = new Creator<ItemModel>() {
            @Override
            public ItemModel createFromParcel(Parcel in) {
                return new ItemModel(in);
            }

            @Override
            public ItemModel[] newArray(int size) {
                return new ItemModel[size];
            }
        };

        public ItemModel(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(label);
            dest.writeString(value);
        }
    }

    /**
     * Used by Parcel and Intent extras to rebuild a ContactInfo, so it must stay public, static
     * and named CREATOR.
     */
    public static final Creator<ContactInfo> CREATOR = new Creator<ContactInfo>() {
        @Override
        public ContactInfo createFromParcel(Parcel in) {
            return new ContactInfo(in);
        }

        @Override
        public ContactInfo[] newArray(int size) {
            return new ContactInfo[size];
        }
    };
}
