package com.evledex.scanlib.data.bean;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * How to draw a QR code: size in pixels, colours, and an optional logo in the middle.
 */
public class CodeStyle implements Parcelable {
    private int width = 400;
    private int height = 400;
    private int foregroundColor = Color.BLACK;
    private int backgroundColor = Color.WHITE;
    private Bitmap logo;

    public CodeStyle() {
    }

    protected CodeStyle(Parcel in) {
        width = in.readInt();
        height = in.readInt();
        foregroundColor = in.readInt();
        backgroundColor = in.readInt();
        logo = in.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(foregroundColor);
        dest.writeInt(backgroundColor);
        dest.writeParcelable(logo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodeStyle> CREATOR = new Creator<CodeStyle>() {
        @Override
        public CodeStyle createFromParcel(Parcel in) {
            return new CodeStyle(in);
        }

        @Override
        public CodeStyle[] newArray(int size) {
            return new CodeStyle[size];
        }
    };

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Bitmap getLogo() {
        return logo;
    }
}
