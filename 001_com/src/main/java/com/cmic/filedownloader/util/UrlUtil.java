package com.cmic.filedownloader.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Checks download URLs and reads the content and goods ids from their query.
 */
public class UrlUtil {

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static boolean isNotEmpty(String url) {
        return !TextUtils.isEmpty(url) && url.trim().length() > 0;
    }

    public static String getContentId(String url) {
        return queryParameter(url, "contentid");
    }

    public static String getGoodsId(String url) {
        return queryParameter(url, "goodsid");
    }

    /** The first query parameter whose name equals the given one, ignoring case; null if none. */
    private static String queryParameter(String url, String name) {
        if (!isValidUrl(url)) {
            return null;
        }
        Uri uri = Uri.parse(url.trim());
        for (String key : uri.getQueryParameterNames()) {
            if (name.equalsIgnoreCase(key)) {
                return uri.getQueryParameter(key);
            }
        }
        return null;
    }

    /** The app's own links, life://. */
    public static boolean isAppScheme(String url) {
        return !TextUtils.isEmpty(url) && "life".equalsIgnoreCase(Uri.parse(url.trim()).getScheme());
    }

    /** Two download URLs of one content id are the same download; else the URLs must be equal. */
    public static boolean isSameUrl(String url, String other) {
        if (url == null || other == null) {
            return false;
        }
        String contentId = getContentId(url);
        if (!TextUtils.isEmpty(contentId)) {
            return contentId.equals(getContentId(other));
        }
        return url.trim().equals(other.trim());
    }

    /** The last segment of the URL's path, e.g. "a.apk"; null without one. */
    public static String getFileName(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url.trim()).getLastPathSegment();
    }
}
