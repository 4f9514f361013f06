/*
 * Supplies Fresco's bitmap memory cache limits: a byte budget scaled to the app's memory class,
 * and a cap of 128 cached images on Lollipop and later or 256 before. Eviction-queue size, its
 * entry count and single entry size are all set to Integer.MAX_VALUE.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class LolipopBitmapMemoryCacheSupplier implements Supplier<MemoryCacheParams> {

    private Context context;

    public LolipopBitmapMemoryCacheSupplier(Context context) {
        this.context = context;
    }

    @Override
    public MemoryCacheParams get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new MemoryCacheParams(
                    computeMemoryCacheSize(),   // 可用缓存的最大数值(bytes)
                    128,                        // 内存缓存中最大可缓存的图片总量
                    Integer.MAX_VALUE,          // 驱逐队列的最大总大小(bytes)
                    Integer.MAX_VALUE,          // 驱逐队列中的最大条目数
                    Integer.MAX_VALUE);// 单个缓存条目的最大大小
        } else {
            return new MemoryCacheParams(
                    computeMemoryCacheSize(),   // 可用缓存的最大数值(bytes)
                    256,                        // 内存缓存中最大可缓存的图片总量
                    Integer.MAX_VALUE,          // 驱逐队列的最大总大小(bytes)
                    Integer.MAX_VALUE,          // 驱逐队列中的最大条目数
                    Integer.MAX_VALUE);// 单个缓存条目的最大大小
        }
    }

    /**
     * The memory class is the per-app heap in MB. For example, 192 MB gives 48 MB, 48 MB gives 6
     * MB and 24 MB gives 4 MB.
     */
    private int computeMemoryCacheSize() {
        final ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        final int lowMemoryThreshold = 1024 * 1024 * activityManager.getMemoryClass();

        // 每个app最高可用内存
        int maxMemory = Math.min(lowMemoryThreshold, Integer.MAX_VALUE);

        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {
            // A large heap on Gingerbread or older is capped at 8 MB instead of a quarter.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return 8 * ByteConstants.MB;
            } else {
                return maxMemory / 4;
            }
        }
    }
}
