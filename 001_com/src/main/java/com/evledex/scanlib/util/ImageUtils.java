package com.evledex.scanlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.evledex.scanlib.data.bean.VCardInfo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reading a code from a picture and drawing a contact card's QR code, with zxing.
 */
public class ImageUtils {
    private static final int MAX_DECODE_SIDE = 1024;

    /**
     * Decodes the code in the image file; a large image is scaled down first. Returns null when
     * the file cannot be read or holds no code.
     */
    public static Result decodeScanResult(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int side = Math.max(width, height);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_DECODE_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try {
            InputStream in = new FileInputStream(path);
            try {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints);
        } catch (Exception e) {
            LogUtil2.logError("ImageUtils", "no code in " + path);
            return null;
        }
    }

    /**
     * Draws the contact as a vCard 3.0 QR code of the given size and colours, with the logo, if
     * any, in the middle. Returns null when the text does not fit a QR code.
     */
    public static Bitmap createQrCode(Context context, VCardInfo info, int width, int height,
                                      int foregroundColor, int backgroundColor, Bitmap logo) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.ERROR_CORRECTION, logo == null ? ErrorCorrectionLevel.M : ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(toVCard(info), BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            LogUtil2.logError("ImageUtils", "vcard too long for a QR code");
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? foregroundColor : backgroundColor;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null) {
            int side = Math.min(width, height) / 5;
            Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
            new Canvas(bitmap).drawBitmap(scaled, (width - side) / 2f, (height - side) / 2f, null);
        }
        return bitmap;
    }

    static String toVCard(VCardInfo info) {
        StringBuilder card = new StringBuilder("BEGIN:VCARD\nVERSION:3.0\n");
        line(card, "FN", info.getName());
        line(card, "TEL", info.getFirstTel());
        line(card, "TEL", info.getSecondTel());
        line(card, "TEL", info.getThirdTel());
        line(card, "EMAIL", info.getFirstEmail());
        line(card, "EMAIL", info.getSecondEmail());
        line(card, "EMAIL", info.getThirdEmail());
        String org = info.getCompany();
        if (!TextUtils.isEmpty(info.getDepartment())) {
            org = (org == null ? "" : org) + ";" + info.getDepartment();
        }
        line(card, "ORG", org);
        line(card, "TITLE", info.getTitle());
        line(card, "ADR", info.getAddress());
        return card.append("END:VCARD").toString();
    }

    private static void line(StringBuilder card, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            card.append(key).append(':').append(value).append('\n');
        }
    }
}
