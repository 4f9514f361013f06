package com.chinamobile.mcloud.sdk.opencontent.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chinamobile.mcloud.sdk.base.config.CloudSdkBaseUrlConfig;
import com.chinamobile.mcloud.sdk.base.util.SharePreferencesUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the discovery pages' addresses (a "#name#" placeholder, or else the value of the query
 * parameter of that name) and helps its screens with the keyboard.
 */
public class CloudsUtils {
    /** Base64 of "mobile:account:token", which the discovery server takes as Basic authorization. */
    public static String base64Token;

    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    public static String ampFilter(String url) {
        return url == null ? "" : url.replace("&amp;", "&");
    }

    public static String redirectTokenFilter(String token, String url) {
        return fill(url, "redirectToken", token);
    }

    public static String fromTypeFilter(String fromType, String url) {
        return fill(url, "fromType", fromType);
    }

    public static String stateFilter(String state, String url) {
        return fill(url, "state", state);
    }

    public static String rcsTokenFilter(String token, String url) {
        return url.replace("#rcsToken#", token == null ? "" : token);
    }

    public static String accountFilter(String account, String url) {
        return url.replace("#account#", account == null ? "" : account);
    }

    /**
     * Whether the link is on one of the cloud's own servers (the addresses of CloudSdkBaseUrlConfig):
     * only such a link that a page gives is filled with the user's token and account.
     */
    public static boolean isCloudServerUrl(String url) {
        String[] servers = {CloudSdkBaseUrlConfig.BASE_URL_CCOP, CloudSdkBaseUrlConfig.BASE_URL_ACTIVITIES,
                CloudSdkBaseUrlConfig.BASE_URL_CSBO, CloudSdkBaseUrlConfig.BASE_URL_ISBO, CloudSdkBaseUrlConfig.DSDP_ISBO_SERVER,
                CloudSdkBaseUrlConfig.BASE_URL_OSE, CloudSdkBaseUrlConfig.BASE_URL_PSBO, CloudSdkBaseUrlConfig.VSBO_SERVERL,
                CloudSdkBaseUrlConfig.BASE_URL_VSBO, CloudSdkBaseUrlConfig.BASE_URL_AAS, CloudSdkBaseUrlConfig.DSDP_CSBO_SERVER,
                CloudSdkBaseUrlConfig.ADVERT_SERVERL};
        for (String server : servers) {
            Uri uri = Uri.parse(server);
            // scheme, host and port must all match, up to the slash that begins the path
            if (url.startsWith(uri.getScheme() + "://" + uri.getEncodedAuthority() + "/")) {
                return true;
            }
        }
        return false;
    }

    /** The channel that the app was set up with is the page's source. */
    public static String sourceFilter(String url) {
        return url.replace("#source#", SharePreferencesUtil.getString("channel", ""));
    }

    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity, EditText editText, int flags) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, flags);
        }
    }

    private static String fill(String url, String name, String value) {
        String v = value == null ? "" : value;
        if (url.contains("#" + name + "#")) {
            return url.replace("#" + name + "#", v);
        }
        Matcher m = Pattern.compile("([?&]" + Pattern.quote(name) + "=)[^&#]*").matcher(url);
        return m.find() ? url.substring(0, m.start()) + m.group(1) + v + url.substring(m.end()) : url;
    }
}
