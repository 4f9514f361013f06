package com.chinamobile.mcloud.sdk.base.util;

import android.app.Activity;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.Map;

/**
 * Opens the SDK's screens by their ARouter path; the map's entries go to the screen as extras.
 */
public class ActivityUtil {

    public static void startActivity(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    public static void startActivity(String path, Map<String, Object> params) {
        build(path, params).navigation();
    }

    public static void startActivityForResult(Activity activity, String path, int requestCode) {
        ARouter.getInstance().build(path).navigation(activity, requestCode);
    }

    public static void startActivityForResult(Activity activity, String path, Map<String, Object> params,
                                              int requestCode) {
        build(path, params).navigation(activity, requestCode);
    }

    private static Postcard build(String path, Map<String, Object> params) {
        Postcard postcard = ARouter.getInstance().build(path);
        if (params == null) {
            return postcard;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof String) {
                postcard.withString(key, (String) value);
            } else if (value instanceof Integer) {
                postcard.withInt(key, (Integer) value);
            } else if (value instanceof Long) {
                postcard.withLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                postcard.withBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                postcard.withFloat(key, (Float) value);
            } else if (value instanceof Double) {
                postcard.withDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                postcard.withParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                postcard.withSerializable(key, (Serializable) value);
            } else if (value != null) {
                postcard.withString(key, value.toString());
            }
        }
        return postcard;
    }
}
