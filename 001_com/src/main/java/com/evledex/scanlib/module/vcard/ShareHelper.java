package com.evledex.scanlib.module.vcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.evledex.scanlib.util.LogUtil2;

/**
 * Shares a view as a picture: the view is drawn into a bitmap, saved to the gallery and handed to
 * the system share sheet.
 */
public class ShareHelper {
    private final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void share(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        String saved = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "vcard", null);
        if (saved == null) {
            LogUtil2.logError("ShareHelper", "vcard picture not saved");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(saved));
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
