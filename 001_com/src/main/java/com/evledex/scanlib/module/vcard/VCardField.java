package com.evledex.scanlib.module.vcard;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One editable line of a contact: its kind (phone, email, company, title or address), the label
 * shown for it and its value.
 */
public class VCardField implements Parcelable {
    public static final int TYPE_PHONE = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_COMPANY = 3;
    public static final int TYPE_TITLE = 4;
    public static final int TYPE_ADDRESS = 5;

    private final int type;
    private final String label;
    private String value;

    public VCardField(int type, String label, String value) {
        this.type = type;
        this.label = label;
        this.value = value;
    }

    protected VCardField(Parcel in) {
        type = in.readInt();
        label = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(label);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VCardField> CREATOR = new Creator<VCardField>() {
        @Override
        public VCardField createFromParcel(Parcel in) {
            return new VCardField(in);
        }

        @Override
        public VCardField[] newArray(int size) {
            return new VCardField[size];
        }
    };

    public int getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
