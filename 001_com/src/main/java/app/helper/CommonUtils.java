/*
 * Static helpers shared across the app, most of them reading the static appContext or the cached
 * identifiers in DeviceState. The screen and dp helpers return 0 until appContext is assigned. The
 * HTML renderer parses its input three times and pairs the image tags it collects with image span
 * offsets by index, then loads the drawables asynchronously through Glide. Event reporting builds
 * a device header map, which also fills DeviceState with identifiers on first use, serializes it
 * as the analytics key, filters the event parameters and submits an upload or persist task. The
 * rest are small view, preference, hashing, logging and reflective copy helpers with no shared
 * state.
 */
package app.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Size;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zendarel.dev_options.module.DevOption;
import com.zendarel.global_parameter.AppBuildConfig;
import com.zendarel.security.SecurityNative;
import com.zendarel.vrbt.helper.MGVrbtInitHelper;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import analytics.AnalyticsManager;
import analytics.PersistTask;
import analytics.Params;
import analytics.TaskExecutor;
import analytics.UploadTask2;

import app.richtext.DrawableSpan;
import app.richtext.MiguTagHandler;
import app.richtext.ImageTag;
import app.richtext.ImageTagParser;
import app.richtext.LevelBitmapCallback;

import imageconfig.ImageLoaderConfig;

import imageloader.ImageResourceLoader;
import imageloader.RequestManagerImpl;

import core.DeviceState;
import core.ReportCallback;
import core.VrbtViewListener;

import mg.rbt.MGRing;

import session.SessionHelper;

import okhttp3.Request;

import common.ContextChecker;
import common.PreferenceUtils;

import logging.LogFacade;

/**
 * Holds no instance state. Every member is static, and the two public fields are assigned by
 * callers outside this class before the helpers that depend on them are used.
 */
@NBSInstrumented
public class CommonUtils {

    /**
     * Shared application context. While it is null, isAppContextReady is false, so getScreenWidth
     * and dp2px return 0.
     */
    public static Context appContext;
    /**
     * Checked for non-null by both request manager getters, which throw NullPointerException until
     * it is set. The config itself is not read here.
     */
    public static ImageLoaderConfig imageLoaderConfig;

    /**
     * Returns the real display width in pixels through Display.getRealMetrics, invoked by
     * reflection, so it includes system decoration areas. It returns 0 when appContext is unset,
     * when there is no window manager, or when the reflective call throws.
     */
    public static int getScreenWidth(){
        int widthPixels = 0;
        if(isAppContextReady()) {
            WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                try {
                    Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class).invoke(display, displayMetrics);
                    widthPixels = displayMetrics.widthPixels;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return widthPixels;
    }

    public static int setHtmlText(TextView tv, String originStr){
        final String str;
        // Renaming <img to <migu makes Html.fromHtml pass these tags to ImageTagParser, because
        // only unknown tags reach a TagHandler. Adding a space before "/>" keeps the self-closing
        // form parseable after the rename.
        if( originStr.contains("<img")) {
            String temp = originStr.replace("<img", "<migu");
            str = temp.replace("/>"," />");
        }else{
            str = originStr;
        }
        String newStr = str;
        // Plain newlines would collapse to spaces in HTML. They become <br></br> so that each one
        // renders as a line break.
        if( str.contains("\n") ){
            newStr = str.replace("\n","<br></br>");
        }

        ArrayList<ImageTag> imgTags = new ArrayList<>();
        ImageTagParser imgTagParser = new ImageTagParser(imgTags, newStr);
        //这里的目的是为了获得 图片标签 个数
        Html.fromHtml(newStr, null, imgTagParser);

        // The source, with the same line break tags, is parsed once more so that the standard
        // ImageSpans mark where each image sits. Only their start and end offsets are used below.
        Spanned html = Html.fromHtml(originStr.replace("\n","<br></br>"));
        // Image span i is paired with imgTags.get(i) below, so the order in which ImageTagParser
        // collects tags must match the document order of these spans.
        ImageSpan imgSpans[] = html.getSpans(0, html.length(), ImageSpan.class);
        SpannableStringBuilder textSb = new SpannableStringBuilder(html);

        Html.TagHandler tagHandler = new MiguTagHandler(tv.getContext());
        // This third parse produces the visible text. An empty paragraph is prepended, and font
        // tags are renamed to migufont so that MiguTagHandler receives them instead of the
        // built-in font handling.
        Spanned spanned = Html.fromHtml(("<p></p>" + newStr).replaceAll("<(/?)font","<$1migufont"), null, tagHandler);
        SpannableStringBuilder spannableStringBuilder = null;
        try {
            spannableStringBuilder = new SpannableStringBuilder(spanned);


            for (int i = 0; i < imgSpans.length; i++) {
                ImageTag imageTag = imgTags.get(i);
                if (null != imageTag && !TextUtils.isEmpty(imageTag.getUrl())) {
                    Drawable drawable = loadImageSpan(imageTag.getUrl(), imageTag.getColor(), tv);
                    // Tag sizes are in dp and are rounded to the nearest pixel. For example, a
                    // width of 20 at density 3.0 gives 60 + 0.5 = 60.5, which truncates to 60.
                    int width = Float.valueOf(imageTag.getWidth() * tv.getContext().getResources().getDisplayMetrics().density + 0.5f).intValue();
                    int height = Float.valueOf(imageTag.getHeight() * tv.getContext().getResources().getDisplayMetrics().density + 0.5f).intValue();
                    // The drawable comes back empty and is filled later by LevelBitmapCallback.
                    // The bounds set here fix the size the span reserves before the bitmap
                    // arrives.
                    drawable.setBounds(0, 0, width, height);
                    DrawableSpan span = new DrawableSpan(drawable);
                    int htmlImgIndex = textSb.getSpanStart(imgSpans[i]);
                    // The offsets come from the second parse, held in textSb, and are applied to
                    // the third-parse builder. Images whose tag has no URL keep their original
                    // span.
                    spannableStringBuilder.setSpan(span, htmlImgIndex, textSb.getSpanEnd(imgSpans[i]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableStringBuilder.removeSpan(imgSpans[i]);
                }
            }
            tv.setText(spannableStringBuilder);
            DrawableSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), DrawableSpan.class);
            // The DrawableSpan array is stored as the view tag so other code can reach the
            // drawables of this text later.
            tv.setTag(spans);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The count comes from the first parse, so it is returned even when building or setting
        // the spans failed and was caught above.
        return imgTagParser.tagCount;
    }

    /**
     * 加及时图片用
     */
    public static Drawable loadImageSpan(final String imgPath, final String colorPath, final TextView widget) {
        // Returns at once with an empty LevelListDrawable whose bounds are 0×0. For paths
        // containing "http", Glide loads the bitmap asynchronously and LevelBitmapCallback fills
        // the drawable and refreshes the widget. For any other path the widget is only
        // invalidated.
        Context context = widget.getContext();
        LevelListDrawable drawable = new LevelListDrawable();
        int width = 0;

        int height = 0;
        drawable.setBounds(0, 0, width, height);

        if (imgPath.contains("http")) {
            isBlank(colorPath);
            //加载bitmap
            getGlideRequestManager(context).asBitmap()
                    .load(imgPath)
                    .into(new LevelBitmapCallback(drawable, widget));
        } else if (context.getResources().getIdentifier(imgPath, "drawable",
                context.getPackageName()) != -255) {
            try {
                widget.invalidate();
            } catch (Resources.NotFoundException e) {

            }
        }
        return drawable;
    }

    public static void logError(String tag, String message, Object... args) {
        // The tag is set first so that the following error call is logged under it.
        LogFacade.tag(tag);

        LogFacade.printer.error(message, args);
    }

    // Builds the device and client headers sent with each event
    public static Map<String,String> getDeviceHeaders(Context context){
        // Builds a new map on each call. The identifier fields in DeviceState act as a
        // process-wide cache, so the lookups below run only while a field is still empty. Calling
        // this also leaves DeviceState.aversionId set as a side effect.
        Map<String, String> headers = new HashMap<>();

        headers.put("OAID", nullToEmpty(""));
        headers.put("HWID", nullToEmpty(""));

        // Build.MODEL is trimmed, and the brand header is left out entirely when the result is
        // empty.
        String brand = android.os.Build.MODEL;
        if (brand==null) {
            brand = "";
        }
        brand = brand.trim();
        if (!TextUtils.isEmpty(brand)) {
            headers.put("brand", nullToEmpty(brand));
        }

        String os = android.os.Build.VERSION.RELEASE;
        headers.put("os", nullToEmpty("Android " + os));

        String networkType="";

            headers.put("mgm-Network-type", nullToEmpty(networkType));

            String networkSta = "";
            headers.put("mgm-Network-standard", nullToEmpty(networkSta));
            headers.put("mgm-network-operators", nullToEmpty(""));

        headers.put("subchannel", nullToEmpty("YOUR_SUBCHANNEL"));
        headers.put("channel", nullToEmpty("YOUR_CHANNEL"));
        headers.put("ua",nullToEmpty("Android_migu"));
        headers.put("version",nullToEmpty("1.0.0.6101"));
        headers.put("sdkVersion","1.1.1.6101");
        headers.put("mode",nullToEmpty("android"));
        // timestamp is put twice; the second put near the end of the method replaces this value
        // with a slightly later time. logId uses the same clock.
        headers.put("timestamp",String.valueOf(System.currentTimeMillis()));
        headers.put("logId",String.valueOf(System.currentTimeMillis()));

        headers.put("platform","android");
        headers.put("osVersion",nullToEmpty("Android "+os));
        headers.put("language","Chinese");
        if (context != null) {
            headers.put("pkgName", context.getPackageName());
        }
        headers.put("token", nullToEmpty(""));
        headers.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // Skipped when context is null or an IMEI is already cached, so the telephony lookup
        // happens at most once while the cached value stays non-empty.
        if (context != null && TextUtils.isEmpty(DeviceState.imei)){
            DeviceState.imei = getDeviceImei(context); //< 鉴权用devImei

            if (TextUtils.isEmpty(DeviceState.imei)){
                // When ContextChecker does not allow the context, devImsi is marked "Unknown".
                // Otherwise devImsi falls back to the Android ID, or to "UnKnown" when that is
                // also empty.
                if (!ContextChecker.isAllowed(context)) {
                    DeviceState.devImsi = "Unknown";
                } else {
                    if (TextUtils.isEmpty(DeviceState.androidId)) {
                        DeviceState.androidId = Settings.System.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
                    }
                    DeviceState.devImsi = TextUtils.isEmpty(DeviceState.androidId) ? "UnKnown" : DeviceState.androidId;
                }
            }
        }

        // Only fills devImsi if no value is cached yet, including no marker value from the branch
        // above.
        if (context != null && TextUtils.isEmpty(DeviceState.devImsi)){
            DeviceState.devImsi = getDeviceImsi(context); //< 鉴权用devImsi
        }

        if (context != null && TextUtils.isEmpty(DeviceState.androidId)){
            DeviceState.androidId = getDeviceAndroidId(context); //< 鉴权用androidid
        }

        String secKey = "YOUR_SECURITY_KEY";
        StringBuffer buff = new StringBuffer();
        // Produces "|||imei|imsi|androidId|||millis". The first two fields and the two fields
        // before the timestamp are always empty, and a missing identifier becomes an empty field.
        buff.append("|").append(nullToEmpty(""))
                .append("|").append(nullToEmpty(""))
                .append("|").append(nullToEmpty(DeviceState.imei))
                .append("|").append(nullToEmpty(DeviceState.devImsi))
                .append("|").append(nullToEmpty(DeviceState.androidId))
                .append("|")
                .append("|")
                .append("|").append(System.currentTimeMillis());
        String temp = buff.toString();
        // The encoded string is cached in DeviceState and sent as the aversionid header. Because
        // of the timestamp, it differs on every call.
        DeviceState.aversionId = SecurityNative.encode(secKey,temp);
        if (!TextUtils.isEmpty(DeviceState.aversionId)) {
            temp = SecurityNative.encode(secKey, DeviceState.aversionId);
        }
        headers.put("aversionid", DeviceState.aversionId);

        return headers;
    }

    public static void gotoRoute(Activity activity, String route, int requestCode, Bundle bundle){
        // Navigation only happens when a VrbtViewListener is registered; otherwise the call does
        // nothing. requestCode and bundle are not passed on.
        if (MGVrbtInitHelper.getIVrbtViewListener() != null) {
            Objects.requireNonNull((VrbtViewListener) MGVrbtInitHelper.getIVrbtViewListener());
            MGRing.gotoPageWithRoute(activity,route);
        }
    }
    public static void reportDisplayEvent(Context context, String contentId, String contentType, String track, String isRecommend, ReportCallback callback) {
        // An empty contentId or contentType is replaced by "99". contentType in the payload is
        // always "M", while the contentType argument goes to source_id.
        Map<String, Object> data = new HashMap<>();
        data.put("contentId", (TextUtils.isEmpty(contentId) ? "99" : contentId));
        data.put("source_id", (TextUtils.isEmpty(contentType) ? "99" : contentType));
        data.put("contentType", "M");
        data.put("track", track);
        data.put("isRecommend", isRecommend);
        data.put("duration", "0");
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("account", "");
        userInfo.put("account_type", "99");
        userInfo.put("phone_number", "");
        String client_ip = "";
        // A cached IP is reused directly. Otherwise the IP is looked up only when the context is
        // allowed, ACCESS_NETWORK_STATE is granted and a network is connected.
        if (TextUtils.isEmpty(DeviceState.ipAddress)){
            if (ContextChecker.isAllowed(context)) {
                Context tmpContext = context;
                if (context instanceof Activity) {
                    // An Activity context is swapped for the application context before any system
                    // service is queried.
                    tmpContext = context.getApplicationContext();
                }
                if (ContextCompat.checkSelfPermission(tmpContext.getApplicationContext(), Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                    // 如果没有权限
               } else {
                    ConnectivityManager connectivityManager = (ConnectivityManager) tmpContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                        // 没网
                    } else {
                        if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // 当前有移动网络
                            // 获取移动网络ip
                            try {
                                // The label lets the inner loop stop both loops at the first IPv4
                                // address that is not loopback. A mobile IP found this way is not
                                // cached in DeviceState, so it is looked up again on the next
                                // call.
                                interfaces:
                                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                                    NetworkInterface intf = en.nextElement();
                                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                                        InetAddress inetAddress = enumIpAddr.nextElement();
                                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                            client_ip = inetAddress.getHostAddress();
                                            break interfaces;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            // 当前有wifi网络
                            //检查权限
                            if (ContextCompat.checkSelfPermission(tmpContext.getApplicationContext(), Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                                // 拥有权限
                                try {
                                    WifiManager wifiManager = (WifiManager) tmpContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                    if (wifiManager != null) {
                                        //获取wifi服务
                                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                                        int ipAddress = wifiInfo.getIpAddress();
                                        // WifiInfo returns the address as an int with the first
                                        // octet in the low byte. For example, 0x0101A8C0 becomes
                                        // 192.168.1.1. The result is cached in DeviceState, so
                                        // later calls skip the lookup.
                                        DeviceState.ipAddress = ((ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "." + (ipAddress >> 24 & 0xff));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                client_ip = DeviceState.ipAddress;
                            }
                        }
                    }
                }
            }
        }
        else{
            client_ip = DeviceState.ipAddress;
        }
        userInfo.put("client_ip", nullToEmpty(client_ip));
        // The user fields are merged into the top level of the event data, not nested under a key.
        data.putAll(userInfo);

        // The event goes to MGRing only when a listener is registered, but it is always sent
        // through sendEvent afterwards.
        if (MGVrbtInitHelper.getIVrbtViewListener() != null) {
            Objects.requireNonNull((VrbtViewListener) MGVrbtInitHelper.getIVrbtViewListener());
            MGRing.reportEvent("displayEvent", data);
        }

        sendEvent(context, true, "displayEvent", data);
    }

    /**
     * 获取设备IMEI
     */
    private static String getDeviceImei(Context context) {
        // Returns the cached IMEI if there is one. Otherwise it reads the device ID when
        // READ_PHONE_STATE is granted. The finally block stores a fixed fallback id in both the
        // result and DeviceState.imei whenever nothing was found, so this never returns an empty
        // string.
        String result = "";
        if (!TextUtils.isEmpty(DeviceState.imei)) {
            result = DeviceState.imei;
        }
        else{
            try {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getDeviceId())) {
                        result = telephonyManager.getDeviceId();
                        DeviceState.imei = result;
                    }
                }
            } catch (Exception ex) {
                // falls back to the default id below
            } finally {
                if (TextUtils.isEmpty(result)) {
                    DeviceState.imei = "ANHUI061014006Q";
                    result = "ANHUI061014006Q";
                }
            }
        }
        return result;
    }

    /**
     * 获取设备IMSI
     */
    private static String getDeviceImsi(Context context) {
        // Follows the same pattern with the subscriber ID. With the permission but no subscriber
        // ID, the fallback is set inside the try block; without the permission, the finally block
        // sets it. Either way, DeviceState.devImsi ends up non-empty.
        String result = "";
        if (!TextUtils.isEmpty(DeviceState.devImsi)) {
            result = DeviceState.devImsi;
        }
        else{
            try {
                if (ContextCompat.checkSelfPermission(context.getApplicationContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null && !TextUtils.isEmpty(telephonyManager.getSubscriberId())) {
                        result = telephonyManager.getSubscriberId();
                    } else {
                        result = "ANHUI061014006Q";
                    }
                    DeviceState.devImsi = result;
                }
            } catch (Exception ex) {
                // falls back to the default id below
            } finally {
                if (TextUtils.isEmpty(result)) {
                    DeviceState.devImsi = "ANHUI061014006Q";
                    result = "ANHUI061014006Q";
                }
            }
        }
        return result;
    }

    /**
     * 获取安卓ID
     */
    private static String getDeviceAndroidId(Context context) {
        // The Android ID key is read through Settings.System. Any exception is swallowed and the
        // result stays "".
        String result = "";

        try {
            result = Settings.System.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.getMessage();
        }

        return result;
    }

    public static boolean isTouchInView(View v, MotionEvent event) {
        // Raw coordinates are screen-absolute, matching getGlobalVisibleRect. A view that is not
        // VISIBLE leaves the rect empty, so this returns false.
        final int x = (int) event.getRawX();
        final int y = (int) event.getRawY();
        Rect outRect = new Rect();
        if (v.getVisibility() == View.VISIBLE) {
            v.getGlobalVisibleRect(outRect);
        }
        if (outRect.contains(x, y)) {
            return true;
        }
        return false;
    }

    public static ImageResourceLoader getGlideRequestManager(Context context) {
        // Throws NullPointerException when imageLoaderConfig has not been set. The Glide manager
        // is bound to the given context's lifecycle.
        Objects.requireNonNull(imageLoaderConfig);
        return new RequestManagerImpl(Glide.with(context));
    }

    public static ImageResourceLoader getRequestManager(Activity activity) {
        // Same check as above, but the Glide manager is bound to the Activity's lifecycle.
        Objects.requireNonNull(imageLoaderConfig);
        return new RequestManagerImpl(Glide.with(activity));
    }

    public static int parseColor(Context context, String color) {
        try {
            // Values starting with "skin" are looked up as color resource names in the app
            // package; anything else goes to Color.parseColor. A null color, an unknown name or an
            // unparseable string falls through to Color.WHITE.
            if (color.startsWith("skin")) {
                int colorRes = context.getApplicationContext().getResources().getIdentifier(color, "color", context.getApplicationContext().getPackageName());
                return context.getApplicationContext().getResources().getColor(colorRes);
            } else {
                return Color.parseColor(color);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Color.WHITE;
    }

    public static Object getPreference(Context context, String name, Object defaultValue){
        if(context == null){
            return null;
        }
        // Uses the same private preference file as savePreference.
        SharedPreferences settings = context.getSharedPreferences("com.zendarel.share_data",Context.MODE_PRIVATE);
        // The getter is chosen by the runtime type of defaultValue, so the default must be of the
        // stored type. For example, a default of 0 reads an int. A null or unsupported default
        // returns null without reading.
        if(defaultValue instanceof String){
            return settings.getString(name, (String)defaultValue);
        }else if(defaultValue instanceof Integer){
            return settings.getInt(name, (Integer)defaultValue);
        }else if(defaultValue instanceof Boolean){
            return settings.getBoolean(name, (Boolean)defaultValue);
        }else if(defaultValue instanceof Float){
            return settings.getFloat(name, (Float)defaultValue);
        }else if(defaultValue instanceof Long){
            return settings.getLong(name, (Long)defaultValue);
        }
        return null;
    }

    public static void savePreference(Context context, String name, Object value){
        if(context == null){
            return;
        }
        SharedPreferences settings = context.getSharedPreferences("com.zendarel.share_data",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Types other than the five primitive wrappers are stored as their toString() value, so
        // getPreference can read them back only with a String default.
        if(value instanceof String){
            editor.putString(name,(String)value);
        }else if(value instanceof Integer){
            editor.putInt(name,(Integer)value);
        }else if(value instanceof Boolean){
            editor.putBoolean(name,(Boolean)value);
        }else if(value instanceof Float){
            editor.putFloat(name,(Float)value);
        }else if(value instanceof Long){
            editor.putLong(name,(Long)value);
        }else{
            editor.putString(name,value.toString());
        }
        // The write is committed through PreferenceUtils.apply, not by calling the editor
        // directly.
        PreferenceUtils.apply(editor);
    }

    public static void sendEvent(Context context, boolean withDeviceInfo, String eventCode, Map<String, Object> map) {
        Params params = new Params();
        // Entries with an empty key, a null value or an empty string value are dropped. Other
        // non-string values are kept as they are.
        Iterator iterator = map.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            String k = (String)entry.getKey();
            Object v = entry.getValue();
            if (!(TextUtils.isEmpty(k) || v == null || v instanceof String && TextUtils.isEmpty((String)v))) {
                params.values.put(k, v);
            }
        }
        // The device headers are rebuilt and serialized to JSON on every event and stored on the
        // shared AnalyticsManager before the event is built. The headers are attached whatever the
        // flag says.
        AnalyticsManager.getInstance().key = NBSGsonInstrumentation.toJson(new Gson(), getDeviceHeaders(context));
        AnalyticsManager.getInstance().listener = SessionHelper.getInstance();
        // The flag only chooses the task type: true submits an UploadTask2 and false a
        // PersistTask. Both go to the same TaskExecutor.
        if (withDeviceInfo) {
            UploadTask2 task = new UploadTask2(AnalyticsManager.getInstance().buildEvent(eventCode,"event",params));
            TaskExecutor.getInstance().submit(task);
        } else {
            PersistTask task = new PersistTask(AnalyticsManager.getInstance().buildEvent(eventCode,"event",params));
            TaskExecutor.getInstance().submit(task);
        }

    }

    public static void removeFromParent(View view){
        // Does nothing when the view has no parent or the parent is not a ViewGroup. Any
        // exception, including a null view, is printed and swallowed.
        try {
            ViewParent parent = view.getParent();
            if(parent == null){
                return;
            }
            if(!(parent instanceof ViewGroup)){
                return;
            }
            ((ViewGroup) parent).removeView(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static boolean attachView(ViewGroup parent, View view, ViewGroup.LayoutParams layoutParams, boolean bReset){

        // Returns false without changes when either argument is null or the view is already a
        // child of this parent. In that case bReset does not clear the parent either.
        if( parent == null || view == null || view.getParent() == parent ) {
            return false;
        }
        if( bReset ) {
            parent.removeAllViews();
        }
        // A view can belong to only one parent. It is detached from any previous parent first,
        // because addView throws if it still has one.
        removeFromParent(view);
        if (layoutParams != null) {
            parent.addView(view, layoutParams);
        } else {
            parent.addView(view);
        }
        return true;
    }


    public static void showOnlyView(ViewGroup viewGroup, View childView){
        if( childView == null|| viewGroup == null ){
            return;
        }
        // The child is moved into the group if needed, so the group has at least one child when
        // the loop below runs.
        if( childView.getParent() != viewGroup ) {
            removeFromParent(childView);
            viewGroup.addView(childView);
        }
        int chiCnt = viewGroup.getChildCount();
        List<View> list = null;
        if( chiCnt > 0 ) {
            list = new ArrayList<>();
            for( int i = 0; i < chiCnt; i ++ ) {
                list.add(viewGroup.getChildAt(i));
            }
        }
        // The children are copied into a list first, then only visibility changes are made: the
        // given child becomes VISIBLE and every sibling becomes GONE. A view already in the target
        // state is left untouched.
        for( View view : list ) {
            if( view == childView ) {
                if( view != null && !(view.getVisibility() == View.VISIBLE) ) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                if( view != null && !(view.getVisibility() == View.GONE) ) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }

    public static void resetViewTransform(View v){
        // Restores alpha, rotation, translation and scale to their identity values. Pivot and
        // elevation are not touched.
        if( v != null ) {
            v.setAlpha(1);
            v.setRotation(0);
            v.setRotationX(0);
            v.setRotationY(0);
            v.setTranslationX(0);
            v.setTranslationY(0);
            v.setScaleX(1);
            v.setScaleY(1);
        }
    }

    /**
     * {@code List} is null or empty?
     *
     * @param list The list.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static <V> boolean isListEmpty(List<V> list) {
        return list == null || list.isEmpty();
    }

    /**
     * {@code List} is not null and not empty？
     *
     * @param list The list.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static <V> boolean isListNotEmpty(List<V> list) {
        return list != null && !list.isEmpty();
    }

    public static String getDeviceMd5(){
        String seed = "";
        // Only the IMEI and Android ID contribute, so the result depends on getDeviceHeaders or
        // the lookups above having filled DeviceState. When both are empty, an empty seed is
        // returned.
        String imei = nullToEmpty(DeviceState.imei) + nullToEmpty("") + nullToEmpty("") + nullToEmpty(DeviceState.androidId);
        if (!TextUtils.isEmpty(imei)){
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                byte[] reslutByte = messageDigest.digest(imei.getBytes(Charset.forName("utf-8")));
                StringBuilder stringBuilder = new StringBuilder();
                for (byte item : reslutByte) {
                    // Each byte is masked to 0–255 and padded to two hex digits. For example, 0x0A
                    // gives "a", which becomes "0a", so the digest is always 32 lowercase
                    // characters.
                    String tempStr = Integer.toHexString(item & 0xFF);
                    if (tempStr.length() == 1) {
                        tempStr = "0" + tempStr;
                    }
                    stringBuilder.append(tempStr);
                }
                seed = stringBuilder.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return seed;
    }

    /**
     * md5加密方法
     */
    public static String md5(String text) {
        // Produces the same lowercase 32-character hex format as getDeviceMd5. A missing MD5
        // provider is rethrown as an unchecked exception, and a null text throws before hashing.
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("utf-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        StringBuilder hexString = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(b & 0xFF));
        }
        return hexString.toString();
    }

    public static void handleException(RuntimeException re){
        // Debug builds, or a dev option marked debuggable, rethrow the exception so it fails
        // loudly. Otherwise it is only logged and execution continues.
        if (AppBuildConfig.DEBUG || DevOption.getInstance().debugable()) {
            //debug版抛出异常
            throw re;
        } else {
            //release版只打log
            LogFacade.printer.exception(re);
        }
    }

    public static void logDebug(String tag, String message, Object... args) {
        // The tag is set first so that the following debug call is logged under it.
        LogFacade.tag(tag);

        LogFacade.printer.debug(message, args);
    }

    public static boolean isBlank(CharSequence charSeq){

        // Also treats the literal text "null" in any case, after trimming, as blank. For example,
        // " Null " returns true.
        return charSeq == null || charSeq.toString().trim().length() == 0
                || charSeq.toString().trim().toUpperCase().equals("NULL");

    }

    /**
     * Check whether is hex color by string color.
     *
     * @param color The color string.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isHexColor(@Size(min = 1L) String color) {
        // Checks only the leading '#' and a total length of 7 (#RRGGBB) or 9 (#AARRGGBB); the
        // characters after '#' are not checked.
        return !TextUtils.isEmpty(color) && color.charAt(0) == '#' && (color.length() == 7 || color.length() == 9);
    }

    public static int dp2px(float dpVal) {
        if( isAppContextReady() ) {
            // Rounds to the nearest pixel. For example, 16 dp at density 2.75 gives 44 + 0.5 =
            // 44.5, which truncates to 44. Returns 0 while appContext is unset.
            return (int) (dpVal * appContext.getResources().getDisplayMetrics().density + 0.5F);
        }
        return 0;
    }

    public static boolean isAppContextReady() {
        return appContext != null;
    }

    public static String nullToEmpty(String value){
        // Maps both null and "" to "", so callers get a non-null string.
        return TextUtils.isEmpty(value) ? "" : value;
    }

    public static  Request.Builder addHeaders(Request.Builder builder, Map<String,String> headers){
        try {
            // Entries with a null key or value are skipped. addHeader appends, so a header already
            // present on the builder gains a second value instead of being replaced. Any failure
            // is printed and the builder is still returned.
            Iterator iterator = headers.entrySet().iterator();
            while (iterator.hasNext()){
                Map.Entry<String, String> entry =(Map.Entry<String, String>) iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                if(key != null && value != null){
                    builder.addHeader(key,value);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return builder;
    }

     public static void sendEventWithMap(Context context, Map<String, String> data, String contentId) {
        // The string map is copied into an Object map with null keys and values dropped. contentId
        // is then passed to sendEvent as the event code, with the upload path.
        Map<String,Object> analysisMap = new HashMap<>();
        Iterator iterator = data.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if(key != null && value != null){
                analysisMap.put(key,value);
            }
        }
        sendEvent(context, true, contentId, analysisMap);
    }

    /**
     * 给当前类所有字段赋值
     */
    public static void copyFields(Object obj, Object target, Class<?> clazz){
        // Copies each non-static declared field of clazz from obj into target, then repeats for
        // each superclass until the next one is Object. target must have these fields, or the set
        // call fails and that level is abandoned. A null obj does nothing.
        if (obj != null) {
            Field mFields[] = clazz.getDeclaredFields();
            if (mFields != null) {
                try {
                    // Copies every declared instance field of this class level. Any failure abandons the
                    // remaining fields of that level, but the superclass levels are still copied.
                    for (int i = 0; i < mFields.length; i++) {
                        if (Modifier.isStatic(mFields[i].getModifiers())) {
                            continue;
                        }
                        mFields[i].setAccessible(true);
                        Object value = mFields[i].get(obj);
                        mFields[i].set(target, value);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //把父类的字段也放入
            if (clazz.getSuperclass() == Object.class) {
                return;
            }
            copyFields(obj, target, clazz.getSuperclass());
        }
    }
}
