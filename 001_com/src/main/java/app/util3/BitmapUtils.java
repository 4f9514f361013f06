package app.util3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Base64;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A view drawn into a bitmap, a bitmap from Base64 text, and bitmaps written as JPEG files.
 */
public class BitmapUtils {

    public static Bitmap viewToBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The image of Base64 text, with or without its "data:image/...;base64," head; null if none. */
    public static Bitmap decodeBase64(String base64) {
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        }
    }

    public static void saveToFile(String path, Bitmap bitmap) throws IOException {
        saveBitmap(path, bitmap);
    }
}
