package cmccwm.mobilemusic.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One picture of a song, album or card in one size: its size type and address, as the music
 * server's replies give them (imgSizeType, img).
 */
public class ImgItem implements Serializable, Parcelable {
    public String imgSizeType;
    public String img;

    public ImgItem() {
    }

    protected ImgItem(Parcel in) {
        imgSizeType = in.readString();
        img = in.readString();
    }

    public static final Creator<ImgItem> CREATOR = new Creator<ImgItem>() {
        @Override
        public ImgItem createFromParcel(Parcel in) {
            return new ImgItem(in);
        }

        @Override
        public ImgItem[] newArray(int size) {
            return new ImgItem[size];
        }
    };

    public String getImgSizeType() {
        return imgSizeType;
    }

    public String getImg() {
        return img;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgSizeType);
        dest.writeString(img);
    }
}
