package com.chinamobile.mcloud.sdk.base.record;

import android.content.Context;

import com.chinamobile.mcloud.sdk.base.record.core.CloudSdkRecordPackageUtils;
import com.chinamobile.mcloud.sdk.base.record.db.CloudSdkDBRecord;
import com.chinamobile.mcloud.sdk.base.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Records what the user does: each event, and each page from its load to its pause, goes into the
 * record database for reporting. Nothing is recorded before CloudSdkApplication has set records up.
 */
public class CloudSdkRecordUtil {
    private static final String TAG = "CloudSdkRecordUtil";
    private static final Map<String, Long> PAGE_STARTS = new HashMap<>();

    public static void onRecordEvent(Context context, String key) {
        onRecordEvent(context, key, null);
    }

    public static void onRecordEvent(Context context, String key, String other) {
        long now = System.currentTimeMillis();
        save(context, key, now, now, other);
    }

    /** Marks when the page opened; onPagePauseSimple records the visit. */
    public static void onPageLoad(String key) {
        synchronized (PAGE_STARTS) {
            PAGE_STARTS.put(key, System.currentTimeMillis());
        }
    }

    /** Records the visit of the page from its load until now. */
    public static void onPagePauseSimple(Context context, String key) {
        Long start;
        synchronized (PAGE_STARTS) {
            start = PAGE_STARTS.remove(key);
        }
        long now = System.currentTimeMillis();
        save(context, key, start != null ? start : now, now, null);
    }

    private static void save(Context context, String key, long start, long end, String other) {
        CloudSdkRecordPackageUtils packager = CloudSdkRecordPackageUtils.getInstance();
        Context ctx = packager.getContext() != null ? packager.getContext() : context;
        if (ctx == null) {
            Logger.w(TAG, "records not set up, dropped " + key);
            return;
        }
        if (!CloudSdkDBRecord.insertRecord(ctx, packager.packageRecord(ctx, key, start, end, other))) {
            Logger.w(TAG, "record not saved: " + key);
        }
    }
}
