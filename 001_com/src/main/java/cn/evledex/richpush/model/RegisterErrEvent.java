/*
 * Describes a failed push-service registration with an int code and a message, and can be passed
 * through a Parcel. writeToParcel writes the code and then err, the Parcel constructor reads them
 * back in that order, and CREATOR rebuilds instances from a Parcel.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push服务注册失败事件
 */
public class RegisterErrEvent implements Parcelable {

    /**
     * Until the setters are called, code is 0 and err is null.
     */
    int code;
    String err;

    public RegisterErrEvent() {
    }

    public int getCode() {
        return code;
    }

    public String getErr() {
        return err;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErr(String err) {
        this.err = err;
    }

    @Override
    public String toString() {
        return "RegisterErrEvent{" +
                "code=" + code +
                ", err='" + err + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes must match the reads in the Parcel constructor, or the int and
        // string would be read out of place.
        dest.writeInt(this.code);
        dest.writeString(this.err);
    }

    protected RegisterErrEvent(Parcel in) {
        this.code = in.readInt();
        this.err = in.readString();
    }

    /**
     * Android looks up a public static field named CREATOR to unparcel a Parcelable, so its name
     * and modifiers cannot change.
     */
    public static final Creator<RegisterErrEvent> CREATOR = new Creator<RegisterErrEvent>() {
        @Override
        public RegisterErrEvent createFromParcel(Parcel source) {
            return new RegisterErrEvent(source);
        }

        @Override
        public RegisterErrEvent[] newArray(int size) {
            return new RegisterErrEvent[size];
        }
    };
}
