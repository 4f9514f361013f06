package com.cylalix.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;
import com.cylalix.views.ClickSpan;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.util.Xml;

import com.cylalix.wicity.china.R;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.Iterator;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers of the wicity client: request timestamps, empty checks, sizes, versions and the
 * network state.
 */
public class AppUtil {

    /** Cleared when a password is changed, before the user signs in again. */
    public static boolean loginFlag;


    /** Whether RPC bodies go as JSON instead of XML; the servers take XML. */
    public static boolean useJson = false;

    /** Whether the AOE push SDK is started again when the push service asks apps to rebind. */
    public static boolean aoiEnabled = true;

    /** Whether the home screen starts the AOE push SDK itself on each load (for trying push). */
    public static boolean debugMode = false;

    /** Set when the user's data was edited or a number or address was bound. */
    public static boolean userInfoChanged;

    /** Whether the user turned the message notices off in the settings screen. */
    public static boolean notifyMuted;

    /** Set when the user data screen comes back to the front. */
    public static boolean resumeFlag;

    private static Dialog loading;

    /** Shows the waiting dialog until hideLoading. */
    public static void showLoading(Context context) {
        showLoading(context, R.string.loading);
    }

    /** Shows the waiting dialog with the given message until hideLoading. */
    public static void showLoading(Context context, int messageId) {
        hideLoading();
        loading = DialogUtil.createLoadingDialog(context, context.getString(messageId));
        loading.show();
    }

    public static void hideLoading() {
        DialogUtils.closeDialog(loading);
        loading = null;
    }

    /** The timestamp that every RPC request carries, yyyyMMddHHmmss. */
    public static String getTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0 || "null".equals(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Object o) {
        return o == null;
    }

    /** A birthday of the replies, yyyyMMdd, as the screens show it, yyyy-MM-dd; other text as it is. */
    public static String formatDate(String date) {
        if (date == null || !date.matches("\\d{8}")) {
            return date == null ? "" : date;
        }
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
    }

    /** An 11-digit China mainland mobile number. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    public static void refreshUser() {
        userInfoChanged = true;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Shows the text as one link in the colour given; a click on it tells the listener. */
    public static void setClickableLink(TextView view, String text, int color, ClickSpan.OnClickListener listener) {
        SpannableString link = new SpannableString(text);
        link.setSpan(new ClickSpan(listener, color), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(link);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 1 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** "WIFI", "CMNET", "CMWAP", or "" with no network. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String extra = info.getExtraInfo();
        if (TextUtils.isEmpty(extra)) {
            return "";
        }
        return "cmnet".equalsIgnoreCase(extra) ? "CMNET" : "CMWAP";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The device id that login requests carry: the Android id. */
    public static String getDeviceInfo(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The terminal type that search requests carry: the device model. */
    public static String getTerminalType(Context context) {
        return Build.MODEL;
    }

    /** The logged-in user's id, which the door service knows the user by ("" when none). */
    public static String getUserUuid(Context context) {
        return Preferences.getInstance().getString("user_id", "");
    }

    /** The client's os type in login requests: 2 for Android. */
    public static int getOsType(Context context) {
        return 2;
    }

    /** The client description of update checks: "android-V" version, model and system. */
    public static String getClientInfo(Context context) {
        return "android-V" + getVersionName(context) + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
    }

    /** An XML body as JSON: each element an object of its children, or its text. */
    public static String xmlToJson(String xml) {
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            while (parser.next() != XmlPullParser.START_TAG) {
                // skip to the root
            }
            JSONObject root = new JSONObject();
            root.put(parser.getName(), readElement(parser));
            return root.toString();
        } catch (Exception e) {
            return xml;
        }
    }

    private static Object readElement(XmlPullParser parser) throws Exception {
        JSONObject children = new JSONObject();
        StringBuilder text = new StringBuilder();
        for (int e = parser.next(); e != XmlPullParser.END_TAG; e = parser.next()) {
            if (e == XmlPullParser.START_TAG) {
                children.put(parser.getName(), readElement(parser));
            } else if (e == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        return children.length() > 0 ? children : text.toString();
    }

    /** A JSON body as XML, the inverse of xmlToJson. */
    public static String jsonToXml(String json) {
        try {
            StringBuilder sb = new StringBuilder();
            writeXml(new JSONObject(json), sb);
            return sb.toString();
        } catch (Exception e) {
            return json;
        }
    }

    private static void writeXml(JSONObject object, StringBuilder sb) throws Exception {
        for (Iterator<String> it = object.keys(); it.hasNext();) {
            String key = it.next();
            Object value = object.get(key);
            sb.append('<').append(key).append('>');
            if (value instanceof JSONObject) {
                writeXml((JSONObject) value, sb);
            } else {
                sb.append(TextUtils.htmlEncode(String.valueOf(value)));
            }
            sb.append("</").append(key).append('>');
        }
    }
    /**
     * The page or widget id that a link's parameter names (MsgStartActivity's "wap=" and "widget="
     * links), URL-decoded as the link carries it.
     */
    public static String getWidgetUuid(String uuid, Context context) {
        try {
            return java.net.URLDecoder.decode(uuid, "UTF-8");
        } catch (Exception e) {
            return uuid;
        }
    }

    /** A request failed: the loading indicator that it showed goes. */
    public static void handleError() {
        hideLoading();
    }

    /** The text as a link carries it, URL-decoded; text that is not encoded stays as it is. */
    public static String decode(String text) {
        try {
            return java.net.URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * The screen that an "ANDLIFE_NATIVEPAGE" link names: the value after the marker and its '='
     * or ':', up to the next '&'; empty when the link names none.
     */
    public static String getNativePageName(String url) {
        int at = url.indexOf("ANDLIFE_NATIVEPAGE");
        if (at < 0) {
            return "";
        }
        String rest = url.substring(at + "ANDLIFE_NATIVEPAGE".length());
        if (rest.startsWith("=") || rest.startsWith(":")) {
            rest = rest.substring(1);
        }
        int end = rest.indexOf('&');
        return end < 0 ? rest : rest.substring(0, end);
    }

    /** The class of a native page; a short name is looked up among the wicity screens. */
    public static Class<?> getNativePageClass(String className) {
        try {
            return Class.forName(className.indexOf('.') < 0 ? "com.cylalix.activity." + className : className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
