/*
 * Carries a notification type between components as a Parcelable: a text, an int code, a boolean
 * flag, an array of Integer ids and a SparseBooleanArray of states. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, text, code, flag, ids, states. If the
 * orders differ, reading back yields wrong values.
 */
package com.cmic.common.notification;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

/**
 * 通知类型
 */
public class NotificationType implements Parcelable {

    /**
     * Rebuilds instances from a Parcel, as when NoticeHandleReceiver calls getParcelableExtra; in
     * the shown code this is where instances come from.
     */
    public static final Parcelable.Creator<NotificationType> CREATOR = new Parcelable.Creator<NotificationType>() {
        @Override
        public NotificationType createFromParcel(Parcel in) {
            return new NotificationType(in);
        }

        @Override
        public NotificationType[] newArray(int size) {
            return new NotificationType[size];
        }
    };

    private boolean flag = false;
    private String text;
    private int code;
    private Integer[] ids;
    private SparseBooleanArray states = new SparseBooleanArray();

    protected NotificationType(Parcel in) {
        text = in.readString();
        code = in.readInt();
        // The flag travels as a byte, written as 1 for true and 0 for false, so any nonzero byte
        // reads back as true.
        flag = in.readByte() != 0;
        ids = (Integer[]) in.readArray(Integer[].class.getClassLoader());
        states = in.readSparseBooleanArray();
    }

    @Override
    public int describeContents() {
        // 0 declares that no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(code);
        dest.writeByte((byte) (flag ? 1 : 0));
        dest.writeArray(ids);
        dest.writeSparseBooleanArray(states);
    }

}
