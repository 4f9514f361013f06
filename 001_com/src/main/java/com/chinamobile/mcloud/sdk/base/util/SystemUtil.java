package com.chinamobile.mcloud.sdk.base.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication;
import com.chinamobile.mcloud.sdk.base.widget.CloudSdkToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

/**
 * Screen, keyboard, status bar, digest and formatting helpers of the SDK's screens.
 */
public class SystemUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The app's name, as the launcher shows it. */
    public static String getAppName() {
        Context context = com.chinamobile.mcloud.sdk.base.manager.CloudSdkApplication.getInstance().getGlobalContext();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : dip2px(context, 24);
    }

    /** Whether the screen keeps a bar of system buttons below the app's window. */
    public static boolean checkHasNavigationBar(Activity activity) {
        WindowManager wm = activity.getWindowManager();
        Point real = new Point();
        Point app = new Point();
        wm.getDefaultDisplay().getRealSize(real);
        wm.getDefaultDisplay().getSize(app);
        return real.y > app.y || real.x > app.x;
    }

    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /** Lets the window draw under a transparent status bar. */
    public static void translucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar text over a light title (true), or light text over a dark one (false). */
    public static void refreshStatusBarTextColor(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Makes a title bar under a transparent status bar taller by the status bar, its content below it. */
    public static void resizeTitleBar(View titleBar) {
        if (titleBar == null) {
            return;
        }
        int statusBar = getStatusBarHeight(titleBar.getContext());
        ViewGroup.LayoutParams params = titleBar.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += statusBar;
            titleBar.setLayoutParams(params);
        }
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBar,
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }

    /** Moves a title bar below a transparent status bar by its top margin. */
    public static void resizeTitleBarByMargin(View titleBar) {
        if (titleBar != null && titleBar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            params.topMargin += getStatusBarHeight(titleBar.getContext());
            titleBar.setLayoutParams(params);
        }
    }

    public static void showSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Keeps spaces and line breaks out of the field, and its text to the given length. */
    public static void setEditTextInhibitInputSpace(EditText editText, int maxLength) {
        InputFilter noSpace = (source, start, end, dest, dstart, dend) -> {
            String text = source.subSequence(start, end).toString();
            return text.contains(" ") || text.contains("\n") ? text.replace(" ", "").replace("\n", "") : null;
        };
        editText.setFilters(new InputFilter[]{noSpace, new InputFilter.LengthFilter(maxLength)});
    }

    /** A context that screens can still be shown on: not null, and no finishing or gone activity. */
    public static boolean isValidContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** Whether a request may be sent: with no network the user is told so, and it may not. */
    public static boolean isCanRequest(Context context) {
        if (NetworkUtil.isActiveNetworkConnected(context)) {
            return true;
        }
        CloudSdkToast.makeText().setText("网络不可用，请检查网络设置").show();
        return false;
    }

    /** Hands a family-cloud answer on: success for code "0", else its code (empty with none). */
    public static void processResponse(com.chinamobile.mcloud.sdk.base.data.fmaliy.BaseRsp rsp,
                                       com.chinamobile.mcloud.sdk.base.data.ResponseResultInterface result) {
        if (rsp != null && rsp.result != null && "0".equals(rsp.result.getResultCode())) {
            result.onSuccess();
        } else {
            result.onError(rsp == null || rsp.result == null || rsp.result.getResultCode() == null ? "" : rsp.result.getResultCode());
        }
    }

    /** Tells the user that the network is down, or else the given message. */
    public static void networkErrorToast(Context context, String message) {
        if (!NetworkUtil.isActiveNetworkConnected(context)) {
            CloudSdkToast.makeText().setText("网络不可用，请检查网络设置").show();
        } else {
            CloudSdkToast.makeText().setText(message).show();
        }
    }

    public static void copyToClipboard(String text) {
        Context context = CloudSdkApplication.getInstance().getGlobalContext();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /** Decodes a picture resource no larger than needed for the given size. */
    public static Bitmap decodeBitmapFromRes(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /** Saves the picture in the device's gallery under the title. */
    public static void saveBitmap2Gallery(Context context, Bitmap bitmap, String title) throws java.io.IOException {
        if (MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title) == null) {
            throw new java.io.IOException("the gallery refused " + title);
        }
    }

    /** Offers the picture to the apps that share images. */
    public static void shareImage(Context context, Bitmap bitmap, String title) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, title);
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /** Sizes as the screens show them: "512B", "1.5KB", "12.03MB", "1.2GB". */
    public static String formatSize(double size) {
        DecimalFormat df = new DecimalFormat("#.##");
        if (size < 1024) {
            return df.format(size) + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024 * 1024)) + "MB";
        }
        return df.format(size / (1024 * 1024 * 1024)) + "GB";
    }

    public static String formatSize(long size) {
        return formatSize((double) size);
    }

    /** A duration in milliseconds as "mm:ss", or "hh:mm:ss" from an hour. */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** The last part of a path: the file's name with its suffix. */
    public static String getFileNameWithSuffix(String path) {
        if (path == null) {
            return null;
        }
        int index = path.lastIndexOf('/');
        return index >= 0 ? path.substring(index + 1) : path;
    }

    public static String getRandomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /** The MD5 of the text's UTF-8 bytes, in lower-case hex. */
    public static String stringToMD5(String text) {
        return hex(digest("MD5", text.getBytes(UTF8)));
    }

    /** The SHA-1 of the text's UTF-8 bytes, in lower-case hex: the password's check that login sends. */
    public static String computeDigest(String text) {
        return text == null ? null : hex(digest("SHA-1", text.getBytes(UTF8)));
    }

    /** The MD5 of the file's bytes, in lower-case hex; null where it cannot be read. */
    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                md.update(buf, 0, n);
            }
            return hex(md.digest());
        } catch (Exception e) {
            Logger.e("SystemUtil", "getFileMD5 failed", e);
            return null;
        }
    }

    /** A copy of the list whose items are copies too (through serialization). */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> list) {
        return (List<T>) deepClone((Serializable) list);
    }

    @SuppressWarnings("unchecked")
    public static <T> T deepClone(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("not serializable: " + object.getClass(), e);
        }
    }

    private static byte[] digest(String algorithm, byte[] data) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }
}
