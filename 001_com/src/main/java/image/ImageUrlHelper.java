package image;

import android.text.TextUtils;

/**
 * The address a music picture is fetched from: the server gives it whole, and a missing one is
 * empty rather than null.
 */
public class ImageUrlHelper {

    public static String getImageUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.trim();
    }
}
