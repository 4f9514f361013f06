package cn.evledex.richpush;

import android.graphics.Bitmap;

/**
 * Result of an image download.
 */
public interface RichCallback {
    void onSuccess(Bitmap bitmap);

    void onFailed(int code, String msg);
}
