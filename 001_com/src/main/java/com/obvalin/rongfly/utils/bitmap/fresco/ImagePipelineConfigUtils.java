/*
 * Builds the Fresco ImagePipelineConfig used by the app: two disk caches under one cache
 * directory, a bitmap memory cache sized by LolipopBitmapMemoryCacheSupplier and progressive JPEG
 * decoding. When lowDegree is set it adds a custom byte-array pool, and on pad builds also
 * downsampling. Each MemoryTrimmable passed to the registry is appended to one static list that
 * callers can read back. ImagePipelineConfigFactory calls this once and caches the result.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.disk.NoOpDiskTrimmableRegistry;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.common.RFConfig;
import com.obvalin.rongfly.common.RFSdkType;

import java.io.File;
import java.util.ArrayList;

/**
 *  *** 基于Fresco的封装工具类 ***
 创建ImagePipelineConfig实例，可以配置内存的大小、缓存相关等
 */
public class ImagePipelineConfigUtils {
    public static final int MAX_SMALL_DISK_CACHE_SIZE = 20 * ByteConstants.MB;// 小图最大存储空间,包含头像

    static final String LOG_TAG = "Fresco_" + ImagePipelineConfigUtils.class.getSimpleName();


    /**
     * Shared by every MyMemoryTrimmableRegistry instance, so trimmables from all built configs
     * accumulate here.
     */
    private static ArrayList<MemoryTrimmable> memoryTrimmables = new ArrayList();

    public static class MyMemoryTrimmableRegistry implements MemoryTrimmableRegistry {

        @Override
        public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
            memoryTrimmables.add(trimmable);
        }

        /**
         * Unregistering leaves the list unchanged, so an entry stays in memoryTrimmables once
         * added.
         */
        @Override
        public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        }
    }

    /**
     * Returns the live list, not a copy; changes made by the caller affect later reads.
     */
    public static ArrayList<MemoryTrimmable> getMemoryTrimmable() {
        return memoryTrimmables;
    }

    // 通过默认的方式获取一个ImagePipelineConfig
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context,boolean lowDegree) {
        // Small-image cache: 20 MB normally, 10 MB when disk space is low and 5 MB when it is very
        // low. Requests with CacheChoice.SMALL land here.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getExternalCacheDir(context))//设置磁盘位置上的路径 /android/data/包名/cache/
                .setBaseDirectoryName("imagepipeline_cache_small")//子文件夹目录名称
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)//最大缓存容量 20M
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_CACHE_SIZE / 2)//磁盘空间不足时缓存大小
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_CACHE_SIZE / 4)//磁盘空间严重不足时缓存大小
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())//用于清理资源的事件
                .build();
        // The main cache shares the base directory but uses its own subfolder, so the two caches
        // keep their files apart.
        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(getExternalCacheDir(context))//设置磁盘位置上的路径 /android/data/包名/cache/
                .setBaseDirectoryName("imagepipeline_cache")//子文件夹目录名称
                .setMaxCacheSize(50 * ByteConstants.MB)//最大缓存容量 50M
                .setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)//磁盘空间不足时缓存大小
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)//磁盘空间严重不足时缓存大小
                .setDiskTrimmableRegistry(NoOpDiskTrimmableRegistry.getInstance())
                .build();

        // Used only when lowDegree is true; see FlexByteArrayPoolParams for the bucket sizes.
        PoolConfig p = PoolConfig.newBuilder()
                .setFlexByteArrayPoolParams(
                        FlexByteArrayPoolParams.get())
                .build();

        // Enabling resize and rotate for network images lets the ResizeOptions set in FrescoUtils
        // apply to downloaded images too.
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                .setBitmapMemoryCacheParamsSupplier(new LolipopBitmapMemoryCacheSupplier(context))
                .setSmallImageDiskCacheConfig(diskCacheConfig) //设置磁盘缓存的属性
                .setMainDiskCacheConfig(mainDiskCacheConfig) //设置磁盘缓存的属性
                // 当内存紧张时采取的措施
                .setMemoryTrimmableRegistry(new MyMemoryTrimmableRegistry())
                .setProgressiveJpegConfig(new SimpleProgressiveJpegConfig())  // 渐近式加载配置
                .setResizeAndRotateEnabledForNetwork(true);
        // Downsampling needs both a PAD build and lowDegree; a phone build never enables it here.
        if(RFConfig.sdkType == RFSdkType.PAD && lowDegree){
            builder.setDownsampleEnabled(true);
        }
        if (lowDegree) {
            builder.setPoolFactory(new PoolFactory(p));
        }
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MediaScanCompletedListener());
        return builder.build();
    }

    public static File getExternalCacheDir(Context context) {
        if (hasExternalCacheDir()) {
            File dir = context.getExternalCacheDir();
            // getExternalCacheDir can return null when shared storage is unavailable. The internal
            // cache directory is used then, so the disk caches still get a path.
            return dir != null ? dir : context.getCacheDir();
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
     * Same behaviour as ImagePipelineConfigFactory.createFile.
     */
    public static File createFile(String fileDir, String name) {
        File file = new File(fileDir);
        if (!file.exists()){
            file.mkdirs();
        }
        return new File(fileDir, name);
    }
}
