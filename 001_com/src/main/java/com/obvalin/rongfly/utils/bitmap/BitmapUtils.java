package com.obvalin.rongfly.utils.bitmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The image files of the chats: their kind (by name or by their first bytes), copies, compressed
 * copies and thumbnails as JPEG, portraits as PNG, and a copy in the gallery.
 */
public class BitmapUtils {

    private static final String TAG = "RF_BitmapUtils";
    /** The longest side of a compressed picture and of a thumbnail, in pixels. */
    private static final int COMPRESS_SIDE = 1280;
    private static final int THUMB_SIDE = 200;

    /** True when the file name ends with ".gif". */
    public static boolean isGIF(String fileName) {
        return fileName != null && fileName.toLowerCase().endsWith(".gif");
    }

    /** True when the file starts as a GIF does ("GIF8"). */
    public static boolean isGif(String path) {
        return "image/gif".equals(getImageType(path));
    }

    /** The MIME type that the file's first bytes tell ("image/gif", "image/png", "image/jpeg"), or "". */
    public static String getImageType(String path) {
        byte[] head = new byte[8];
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            int n = in.read(head);
            if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
                return "image/gif";
            }
            if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
                return "image/png";
            }
            if (n >= 2 && (head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8) {
                return "image/jpeg";
            }
        } catch (IOException e) {
            LogObvalin.e(TAG, "getImageType " + path, e);
        } finally {
            close(in);
        }
        return "";
    }

    /** Copies the file; false when it can't be read or written. */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogObvalin.e(TAG, "copyFile " + from, e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    /**
     * Writes the picture as a JPEG whose longest side is at most 1280 pixels, or 200 for a
     * thumbnail; false when it can't be decoded or written.
     */
    public static boolean compressPicture(String from, String to, boolean thumb) {
        int side = thumb ? THUMB_SIDE : COMPRESS_SIDE;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(from, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= side) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(from, options);
        if (bitmap == null) {
            return false;
        }
        float scale = Math.min(1f, side / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        return write(bitmap, new File(to), Bitmap.CompressFormat.JPEG, thumb ? 70 : 85);
    }

    /** Writes a video's first frame (or any picture) to file; false without a picture. */
    public static boolean writeBitmapToFile(Bitmap bitmap, Bitmap.CompressFormat format, int quality, File file) {
        return bitmap != null && write(bitmap, file, format, quality);
    }

    /** Saves a portrait as folder/name.png. */
    public static boolean saveImageToFile(Bitmap image, File folder, String name) {
        if (image == null) {
            return false;
        }
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return write(image, new File(folder, name + ".png"), Bitmap.CompressFormat.PNG, 100);
    }

    /** Copies a chat's picture into the gallery (Pictures) and has the media scanner list it. */
    public static boolean saveImageToLocal(Context context, String path) {
        File source = new File(path);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!source.isFile() || (!dir.exists() && !dir.mkdirs())) {
            return false;
        }
        String name = source.getName();
        if (name.indexOf('.') < 0) {
            name += isGif(path) ? ".gif" : ".jpg";
        }
        File target = new File(dir, name);
        if (!copyFile(path, target.getAbsolutePath())) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        return true;
    }

    /**
     * Writes the picture again as a JPEG of 70% quality, at its own size (RFImageService's quality
     * compression); bitmap, when given, is the picture already decoded.
     */
    public static boolean postCompress(File from, Bitmap bitmap, File to) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(from.getAbsolutePath());
        }
        return bitmap != null && write(bitmap, to, Bitmap.CompressFormat.JPEG, 70);
    }

    /**
     * Writes the top (or left) part of a very long (or wide) picture, at most three times as long
     * as it is wide, as a JPEG, so that its thumbnail is no thin sliver.
     */
    public static boolean getCropImage(String from, String to) {
        Bitmap bitmap = BitmapFactory.decodeFile(from);
        if (bitmap == null) {
            return false;
        }
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * 3);
        int height = Math.min(bitmap.getHeight(), bitmap.getWidth() * 3);
        return write(Bitmap.createBitmap(bitmap, 0, 0, width, height), new File(to), Bitmap.CompressFormat.JPEG, 85);
    }

    /** The rotation (0, 90, 180 or 270) that the picture's EXIF orientation asks for; 0 when unknown. */
    public static int readPicDegree(String path) {
        try {
            switch (new android.media.ExifInterface(path).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                    android.media.ExifInterface.ORIENTATION_NORMAL)) {
                case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            LogObvalin.e(TAG, "readPicDegree " + path, e);
            return 0;
        }
    }

    private static boolean write(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            LogObvalin.e(TAG, "write " + file, e);
            return false;
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** True when the file starts as a PNG does. */
    public static boolean isPNG(String path) {
        return "image/png".equals(getImageType(path));
    }

    /** The extra under which the image service hands over the processed pictures. */
    public static final String EXTRA_IMAGE_LIST = "compross_result_list";

    /** The picture decoded at most 1280 pixels on its longest side; null when it can't be read. */
    public static Bitmap getimage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= COMPRESS_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
