/*
 * Describes a successful push-service registration with a channel, a token and an alias, and can
 * be passed through a Parcel. writeToParcel writes channel, token and alise in that order, and the
 * Parcel constructor reads the same order back, so the two must change together. CREATOR builds
 * instances from a Parcel.
 */
package cn.evledex.richpush.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * push服务注册事件
 */
public class RegisterEvent implements Parcelable {

    /**
     * The default is the four-letter string "null", not a null reference, while token and alias
     * start as "".
     */
    String channel = "null";
    String token = "";
    String alise = "";

    public RegisterEvent() {
    }

    public String getAlise() {
        return alise;
    }

    public String getChannel() {
        return channel;
    }

    public String getToken() {
        return token;
    }

    public void setAlise(String alise) {
        this.alise = alise;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "RegisterEvent{" +
                "channel='" + channel + '\'' +
                ", token='" + token + '\'' +
                ", alise='" + alise + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null channel set through setChannel is written as null, and the Parcel constructor
        // reads it back as null, not as the "null" string.
        dest.writeString(this.channel);
        dest.writeString(this.token);
        dest.writeString(this.alise);
    }

    protected RegisterEvent(Parcel in) {
        this.channel = in.readString();
        this.token = in.readString();
        this.alise = in.readString();
    }

    /**
     * Android finds this field by its exact name CREATOR when unparceling.
     */
    public static final Creator<RegisterEvent> CREATOR = new Creator<RegisterEvent>() {
        @Override
        public RegisterEvent createFromParcel(Parcel source) {
            return new RegisterEvent(source);
        }

        @Override
        public RegisterEvent[] newArray(int size) {
            return new RegisterEvent[size];
        }
    };
}
