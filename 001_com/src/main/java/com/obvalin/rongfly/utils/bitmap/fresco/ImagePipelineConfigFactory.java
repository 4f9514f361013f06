/*
 * Hands out one shared ImagePipelineConfig, built lazily by ImagePipelineConfigUtils on the first
 * call, and offers helpers that locate or create an external cache directory.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;

/**
 * 获取Fresco的ImagePipelineConfig
 */
public class ImagePipelineConfigFactory {

    /**
     * 524288000 bytes is 500 MB.
     */
    public static final int MAX_DISK_CACHE_SIZE = 524288000;

    private static final String LOG_TAG = "Fresco_" + ImagePipelineConfigFactory.class.getSimpleName();

    private static ImagePipelineConfig cachedConfig = null;

    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    /**
     * Half of the heap limit the runtime reports, computed once when the class loads.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 2;

    /**
     * 获取配置好的ImagePipelineConfig（使用默认方式配置）
     *
     * @param context
     * @return
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context, boolean lowDegree) {

        // Only the first call builds the config, so the lowDegree passed then decides the pool and
        // downsampling settings for every later caller.
        if (null == cachedConfig) {
            // 默认方式
            cachedConfig = ImagePipelineConfigUtils.getDefaultImagePipelineConfig(context, lowDegree);
        }
        LogObvalin.e(LOG_TAG, "======sImagePipelineConfig=====" + cachedConfig);
        return cachedConfig;
    }


    /**
     * 第三方数据存放到外部存储器的路径，改变Fresco缓存存放到外部存储器
     * api8以下，系统不会删除，外部数据，所以需要自己手动删除
     *
     * @param context
     * @return
     */
    public static File getExternalCacheDir(Context context) {
        // On Froyo and later the platform supplies the directory. Below that, the path under
        // external storage is built and created by hand.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }
        // Before Froyo we need to construct the external cache dir ourselves
        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        LogObvalin.e(LOG_TAG, "===fresco缓存路径===" + createFile(
                Environment.getExternalStorageDirectory().getPath() +
                        cacheDir, "").getAbsolutePath());

        return createFile(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");

    }

    /**
     * api8 版本获取ExternalCache
     *
     * @return
     */
    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Creates fileDir and any missing parents if needed. With the empty name used above, the
     * returned File is the directory itself.
     */
    public static File createFile(String fileDir, String name) {
        File file = new File(fileDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return new File(fileDir, name);
    }

}
