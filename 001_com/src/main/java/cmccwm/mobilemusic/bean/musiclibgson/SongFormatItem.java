package cmccwm.mobilemusic.bean.musiclibgson;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One audio format that a song is offered in, as the music server's replies give it: its resource
 * and format types, the file's format and size for each platform, its code type and its payload
 * with the payload's MD5.
 */
public class SongFormatItem implements Serializable, Parcelable {
    public String resourceType;
    public String formatType;
    public String format;
    public String size;
    public String androidFormat;
    public String androidSize;
    public String iosFormat;
    public String codeType;
    public String payload;
    public String payloadMd5;

    public SongFormatItem() {
    }

    protected SongFormatItem(Parcel in) {
        resourceType = in.readString();
        formatType = in.readString();
        format = in.readString();
        size = in.readString();
        androidFormat = in.readString();
        androidSize = in.readString();
        iosFormat = in.readString();
        codeType = in.readString();
        payload = in.readString();
        payloadMd5 = in.readString();
    }

    public static final Creator<SongFormatItem> CREATOR = new Creator<SongFormatItem>() {
        @Override
        public SongFormatItem createFromParcel(Parcel in) {
            return new SongFormatItem(in);
        }

        @Override
        public SongFormatItem[] newArray(int size) {
            return new SongFormatItem[size];
        }
    };

    public String getResourceType() {
        return resourceType;
    }

    public String getFormatType() {
        return formatType;
    }

    public void setFormatType(String formatType) {
        this.formatType = formatType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getAndroidFormat() {
        return androidFormat;
    }

    public void setAndroidFormat(String androidFormat) {
        this.androidFormat = androidFormat;
    }

    public String getAndroidSize() {
        return androidSize;
    }

    public void setAndroidSize(String androidSize) {
        this.androidSize = androidSize;
    }

    public String getIosFormat() {
        return iosFormat;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayloadMd5(String payloadMd5) {
        this.payloadMd5 = payloadMd5;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resourceType);
        dest.writeString(formatType);
        dest.writeString(format);
        dest.writeString(size);
        dest.writeString(androidFormat);
        dest.writeString(androidSize);
        dest.writeString(iosFormat);
        dest.writeString(codeType);
        dest.writeString(payload);
        dest.writeString(payloadMd5);
    }
}
