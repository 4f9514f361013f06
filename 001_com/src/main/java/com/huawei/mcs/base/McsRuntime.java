/*
 * Stores the application Context, loads McsConfig from it and sets default HTTP thread counts and
 * timeouts. getContext returns null until init has run. finish clears the operation list kept by
 * McsTask.
 */
package com.huawei.mcs.base;

import android.content.Context;

import com.huawei.mcs.api.patch.HttpConfig;
import com.huawei.mcs.base.config.McsConfig;

/**
 * cbb context
 * 
 */
public final class McsRuntime {
    private static Context mContext;
    
    public static void finish() {
        McsTask.clean();
    }
    
    public static Context getContext() {
        return mContext;
    }
    
    public static void init(Context ctx) {
        mContext = ctx;
        // Loads config before the HTTP defaults are set, so McsClient can read addresses
        // afterwards.
        McsConfig.init(ctx);
        // http操作默认配置
        HttpConfig.setDownloadThreadNum(5);
        HttpConfig.setUploadThreadNum(5);
        HttpConfig.setCommonHttpThreadNum(10);
        // Both timeouts are written as a number of seconds times 1000.
        HttpConfig.setConnectTimeout(6 * 1000);
        HttpConfig.setReadTimeout(15 * 1000);
    }
    
}
