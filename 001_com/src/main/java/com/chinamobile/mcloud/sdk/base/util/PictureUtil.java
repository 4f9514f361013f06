package com.chinamobile.mcloud.sdk.base.util;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times of local pictures, as "yyyyMMddHHmmss".
 */
public class PictureUtil {
    private static final String FORMAT = "yyyyMMddHHmmss";

    /** When the picture was taken (its EXIF date), else when the file was last saved. */
    public static String getImageShotTime(String path) {
        try {
            String taken = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (taken == null) {
                taken = new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
            }
            if (taken != null) {
                Date date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken);
                if (date != null) {
                    return new SimpleDateFormat(FORMAT, Locale.US).format(date);
                }
            }
        } catch (Exception e) {
            Logger.w("PictureUtil", "no EXIF time in " + path);
        }
        return getLocalSaveTime(path);
    }

    /** When the file was last saved. */
    public static String getLocalSaveTime(String path) {
        return new SimpleDateFormat(FORMAT, Locale.US).format(new Date(new File(path).lastModified()));
    }

    /** The latitude where the picture was taken (EXIF GPS), null where it has none. */
    public static String getImageLatitude(String path) {
        double[] latLong = getLatLong(path);
        return latLong == null ? null : String.valueOf(latLong[0]);
    }

    /** The longitude where the picture was taken (EXIF GPS), null where it has none. */
    public static String getImageLongitude(String path) {
        double[] latLong = getLatLong(path);
        return latLong == null ? null : String.valueOf(latLong[1]);
    }

    private static double[] getLatLong(String path) {
        try {
            return new ExifInterface(path).getLatLong();
        } catch (Exception e) {
            return null;
        }
    }
}
