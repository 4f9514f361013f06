/*
 * Exposes the device's API level as a constant computed once when the class loads. It reads
 * SDK_INT by reflection and falls back to parsing the older SDK string when that field is absent.
 */
package com.cylalix.activity.more.wifi;

import android.os.Build;

/**
 * Android版本
 * wifi用
 * 
 */
public class Version {

    /**
     * 用静态字段来保存版本号
     */
    public final static int SDK = get();

    /**
     * 通过反射读取SDK_INT，
     * 没有该字段时退回到过时的Build.VERSION.SDK字符串。
     */
    private static int get() {
        Class<Build.VERSION> c = Build.VERSION.class;
        int i;
        try {
            // SDK_INT is a static field, so null is passed as the instance.
            i = c.getField("SDK_INT").getInt(null);
        } catch (NoSuchFieldException e) {
            i = Integer.valueOf(Build.VERSION.SDK);
        } catch (Exception e) {
            // Raised during class initialisation, this surfaces to callers as
            // ExceptionInInitializerError.
            throw new RuntimeException(e);
        }
        return i;
    }

}
