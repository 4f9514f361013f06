package com.jalrelor.huisanqin.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.result.contract.ActivityResultContract;

/**
 * The picture pickers of the module's web pages: a photo taken with the camera, or a picture chosen
 * from the gallery; each gives the picture's address, or null when the user backed out.
 */
public class ActResultContracts {

    /** Takes a photo into a new entry of the gallery. */
    public static class TakePicture extends ActivityResultContract<Void, Uri> {
        private Uri output;
        private ContentResolver resolver;

        @Override
        public Intent createIntent(Context context, Void input) {
            resolver = context.getContentResolver();
            output = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new ContentValues());
            return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            if (resultCode == Activity.RESULT_OK) return output;
            if (output != null) resolver.delete(output, null, null);
            return null;
        }
    }

    /** Chooses a picture of the gallery. */
    public static class SelectPicture extends ActivityResultContract<Void, Uri> {
        @Override
        public Intent createIntent(Context context, Void input) {
            return new Intent(Intent.ACTION_PICK).setType("image/*");
        }

        @Override
        public Uri parseResult(int resultCode, Intent intent) {
            return resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null;
        }
    }
}
