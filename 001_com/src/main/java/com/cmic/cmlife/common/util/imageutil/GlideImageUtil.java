/*
 * Loads images through Glide, either straight into an ImageView or as Bitmaps handed to callbacks.
 * display turns a DisplayImageOptions into one Glide request: it picks the decode type and scaling
 * from the options, may add a rounded, circle-crop or grayscale transformation, adds the shared
 * cache, error, placeholder and size settings, and ends in into(target) either directly or through
 * applyOptions. The callback loaders run the blocking loadBitmap or loadGifFrame on a ThreadUtil
 * worker and post the result back with ThreadUtil.runOnUiThread. Placeholder and error resource
 * bitmaps are decoded once and kept in two static maps keyed by resource id, shared by every
 * caller.
 */
package com.cmic.cmlife.common.util.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
public class GlideImageUtil {
    // 默认图片加载选项
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.main_loading_bg)).setErrorResId(Integer.valueOf(R.drawable.main_loading_bg)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).build();

    // 各种预设图片选项
    public static DisplayImageOptions roundedOptions3 = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.main_loading_bg)).setErrorResId(Integer.valueOf(R.drawable.main_loading_bg)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).setWidth(3).build();

    /**
     * Same as defaultOptions except for the placeholder and error image.
     */
    public static DisplayImageOptions blueLoadingOptions = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.main_loading_bg_blue)).setErrorResId(Integer.valueOf(R.drawable.main_loading_bg_blue)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).build();

    public static DisplayImageOptions searchIconOptions = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.icon_search_default)).setErrorResId(Integer.valueOf(R.drawable.icon_search_default)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).build();

    /**
     * display reads setWidth(4) back as a 4 dp corner radius when it takes the disk branch with
     * center-crop on; placeholder and error use the thumbnail logo.
     */
    public static DisplayImageOptions roundedOptions4 = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.mipmap.thumbnail_default_logo)).setErrorResId(Integer.valueOf(R.mipmap.thumbnail_default_logo)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).setWidth(4).build();

    /**
     * Differs from defaultOptions only in DiskCache.ALL, which display and the bitmap loaders pass
     * to diskCacheStrategy through getStrategy.
     */
    public static DisplayImageOptions allDiskCacheOptions = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.main_loading_bg)).setErrorResId(Integer.valueOf(R.drawable.main_loading_bg)).setDiskCache(DisplayImageOptions.DiskCache.ALL).setCenterCrop(true).build();

    // 位图缓存 - 避免重复解码相同的资源位图
    private static HashMap<Integer, Bitmap> bitmapCacheFirst = new HashMap<Integer, Bitmap>();
    /**
     * bitmapCacheFirst holds decoded placeholder resources and bitmapCacheSecond decoded error
     * resources. Nothing here removes entries, so a repeated id is served from the map instead of
     * being decoded again.
     */
    private static HashMap<Integer, Bitmap> bitmapCacheSecond = new HashMap<Integer, Bitmap>();

    // 位图加载回调接口
    public interface BitmapCallback {
        /**
         * This may be called twice for one load from loadImageWithCache.
         */
        void onBitmapReady(String url, Bitmap bitmap);
    }

    /**
     * loadImageWithFallback calls this on the UI thread when a non-GIF load yields no bitmap.
     */
    public interface FallbackCallback {
        void onFallback();
    }

    // 以指定圆角半径加载图片
    public static void displayRounded(Context context, Object url, ImageView target, int cornerRadius) {
        // cornerRadius goes into setWidth because display reads getWidth back as the radius in dp.
        // For example, 6 becomes RoundedTransformation(context, 6, margin, cornerType) in the disk
        // branch. Every other setting matches defaultOptions.
        DisplayImageOptions options = new DisplayImageOptions.Builder().setBorderWidth(0).setCacheOnDisk(true).setPlaceholderResId(Integer.valueOf(R.drawable.main_loading_bg)).setErrorResId(Integer.valueOf(R.drawable.main_loading_bg)).setDiskCache(DisplayImageOptions.DiskCache.SOURCE).setCenterCrop(true).setWidth(cornerRadius).build();

        display(context, url, target, options);
    }

    // 按选项加载图片到ImageView
    public static void display(Context context, Object url, ImageView target, DisplayImageOptions options) {
        // A null options falls back to defaultOptions, so every later getter call has an object to
        // read.
        if (options == null) {
            options = defaultOptions;
        }

        try {
            // Only the first true flag chooses the branch. In-memory caching selects a GIF decode,
            // disk caching selects a Bitmap decode with a transformation, and cross-fade selects a
            // Drawable load with a fade. Anything else gets a plain Bitmap load. In the first
            // three branches a border width of 0 means centerCrop scaling and any other value
            // means fitCenter.
            RequestBuilder requestBuilder;

            // 根据选项选择请求构建器
            if (options.isCacheInMemory()) {
                requestBuilder = Glide.with(context).asGif().load(url);
                if (options.getBorderWidth() == 0) {
                    requestBuilder.centerCrop();
                } else {
                    requestBuilder.fitCenter();
                }
            } else if (options.isCacheOnDisk()) {
                RequestBuilder<Bitmap> diskRequestBuilder = Glide.with(context).asBitmap().load(url);
                if (options.getBorderWidth() == 0) {
                    diskRequestBuilder.centerCrop();
                } else {
                    diskRequestBuilder.fitCenter();
                }
                requestBuilder = diskRequestBuilder;

                // 配置圆角或其他变换效果
                if (options.isCenterCrop()) {
                    // Width doubles as the corner radius in dp and height as the inset margin. A
                    // width of 0 or less yields radius 8, so roundedOptions3 gives 3 and an unset
                    // width gives 8.
                    int radius = options.getWidth() > 0 ? options.getWidth() : 8;
                    int margin = options.getHeight() > 0 ? options.getHeight() : 0;
                    DisplayImageOptions.CornerType cornerType = options.getCornerType();
                    diskRequestBuilder.transform(new Transformation[]{
                            new RoundedTransformation(context, radius, margin, cornerType)
                    });
                } else if (options.isPreload()) {
                    // Circle crop and grayscale are reached only when center-crop is off, so at
                    // most one of the three transformations is applied here.
                    diskRequestBuilder.transform(new Transformation[]{
                            new CropCircleTransformation(context)
                    });
                } else if (options.isFlipped()) {
                    diskRequestBuilder.transform(new Transformation[]{
                            new GrayscaleTransformation(context)
                    });
                }
            } else if (options.isCrossFade()) {
                requestBuilder = Glide.with(context).load(url).transition(DrawableTransitionOptions.withCrossFade());
                if (options.getBorderWidth() == 0) {
                    requestBuilder.centerCrop();
                } else {
                    requestBuilder.fitCenter();
                }
            } else {
                // This branch sets no scaling or transformation; applyOptions may still add
                // rounding.
                requestBuilder = Glide.with(context).asBitmap().load(url);
            }

            // 应用通用配置
            requestBuilder
                    .diskCacheStrategy(options.getDiskCache().getStrategy())
                    .skipMemoryCache(options.isSkipMemoryCache());

            // sizeMultiplier scales the target size, so 0.5 loads at half the view size. Glide
            // accepts only 0 to 1 here, and anything it throws ends in the catch below without
            // starting a load.
            if (options.getAspectRatio() > 0f) {
                requestBuilder.sizeMultiplier(options.getAspectRatio());
            }

            // 设置错误和占位资源
            if (options.getErrorResId() != null) {
                // For both the error and the placeholder image, a resource id takes precedence
                // over a Drawable.
                requestBuilder.error(options.getErrorResId());
            } else if (options.getErrorDrawable() != null) {
                requestBuilder.error(options.getErrorDrawable());
            }

            if (options.getPlaceholderResId() != null) {
                requestBuilder.placeholder(options.getPlaceholderResId());
            } else if (options.getPlaceholderDrawable() != null) {
                requestBuilder.placeholder(options.getPlaceholderDrawable());
            }

            // 设置尺寸
            if (options.getSize() != null) {
                // override fixes the decode size in pixels instead of using the ImageView's
                // measured size.
                requestBuilder.override(options.getSize().getWidth(), options.getSize().getHeight());
            }

            // 设置缩略图或完成加载
            if (options.getTag() != null) {
                // With a tag set, the tag is loaded as a Bitmap thumbnail shown until the main
                // image is ready. The request then goes straight into the target, so applyOptions
                // and its rounding are skipped.
                requestBuilder.thumbnail(Glide.with(context).asBitmap().load(options.getTag())).into(target);
            } else {
                // 应用特定配置选项
                applyOptions(context, requestBuilder, options, target);
            }
        } catch (Exception e) {
            // Any exception while building or starting the request is printed and swallowed, and
            // the call simply returns.
            e.printStackTrace();
        }
    }

    // 同步加载位图
    public static Bitmap loadBitmap(Context context, String url, int width, int height, DisplayImageOptions options) {
        try {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so a width or height of 0 or less
            // decodes at the image's own size in that dimension.
            int actualWidth = width <= 0 ? Integer.MIN_VALUE : width;
            int actualHeight = height <= 0 ? Integer.MIN_VALUE : height;

            RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap().load(url);
            // submit().get blocks for up to 30 seconds and Glide rejects it on the main thread, so
            // call this from a worker. A timeout, failure or interruption returns null. Without
            // options the request keeps Glide's default caching.
            return (options != null
                    ? builder.diskCacheStrategy(options.getDiskCache().getStrategy()).skipMemoryCache(options.isSkipMemoryCache())
                    : builder).submit(actualWidth, actualHeight).get(30L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 加载视频帧，使用try-finally确保释放
    public static Bitmap loadVideoFrame(String url) {
        if (!TextUtils.isEmpty(url)) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                // The finally block releases the retriever on every path, including the return.
                // Any RuntimeException is caught.
                retriever.setDataSource(url, new HashMap<String, String>());
                // The empty header map sends no extra headers for network URLs. getFrameAtTime
                // with no argument returns a frame the retriever chooses, or null when none can be
                // extracted.
                return retriever.getFrameAtTime();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                // 确保资源被释放 (release declares IOException on newer Android versions)
                try {
                    retriever.release();
                } catch (java.io.IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // An empty or null url, or any RuntimeException from the retriever, ends here with null.
        return null;
    }

    // 异步加载视频帧
    public static void loadVideoFrameAsync(final String url, final BitmapCallback callback) {
        // Nothing happens for a null callback or an empty url. The callback fires on the UI thread
        // only when a frame was found, so a failed decode produces no call at all.
        if (callback != null && !TextUtils.isEmpty(url)) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = loadVideoFrame(url);
                    ThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null) {
                                callback.onBitmapReady(url, bitmap);
                            }
                        }
                    });
                }
            });
        }
    }

    // 加载GIF首帧
    public static Bitmap loadGifFrame(Context context, String url, int width, int height, DisplayImageOptions options) {
        try {
            int actualWidth = width <= 0 ? Integer.MIN_VALUE : width;
            int actualHeight = height <= 0 ? Integer.MIN_VALUE : height;

            // 为GIF创建专用构建器
            RequestBuilder<GifDrawable> builder = Glide.with(context).asGif().load(url);
            // The GIF is decoded as a GifDrawable and only its first frame is returned as a
            // Bitmap. Sizing, timeout and null-on-failure follow the same rules as loadBitmap.
            return ((options != null
                    ? builder.diskCacheStrategy(options.getDiskCache().getStrategy()).skipMemoryCache(options.isSkipMemoryCache())
                    : builder).submit(actualWidth, actualHeight).get(30L, TimeUnit.SECONDS)).getFirstFrame(); // 获取第一帧
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // 带缓存的图片加载
    public static void loadImageWithCache(final Context context, final String url, final int width, final int height, final BitmapCallback callback, final DisplayImageOptions options, final boolean useSecondCache, final boolean useFirstCache) {
        if (callback != null) {
            // Resource bitmaps are fetched on the calling thread before the worker starts, so the
            // two static maps are read and filled from here and never from the worker.
            Bitmap placeholderBitmap = null;
            Bitmap fallbackBitmap = null;

            if (options != null) {
                if (useFirstCache && options.getPlaceholderResId() != null) {
                    placeholderBitmap = getBitmapFromFirstCache(context, options.getPlaceholderResId());
                }
                if (useSecondCache && options.getErrorResId() != null) {
                    fallbackBitmap = getBitmapFromSecondCache(context, options.getErrorResId());
                }
            }

            if (!TextUtils.isEmpty(url)) {
                if (useFirstCache && placeholderBitmap != null) {
                    // The cached placeholder goes to the callback synchronously, and the load
                    // result arrives later on the UI thread. With url "a.png" and both caches on,
                    // the callback gets the placeholder first, then the decoded bitmap, or the
                    // error bitmap if the load returned null.
                    callback.onBitmapReady(url, placeholderBitmap);
                }

                final Bitmap finalFallbackBitmap = fallbackBitmap;
                ThreadUtil.execute(new Runnable() {
                    @Override
                    public void run() {
                        // This is a case-insensitive suffix test, so "x.GIF" takes the GIF path
                        // while "x.gif?v=1" goes through loadBitmap.
                        if (url.toLowerCase().endsWith(".gif")) {
                            final Bitmap gifBitmap = loadGifFrame(context, url, width, height, options);
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (gifBitmap != null) {
                                        callback.onBitmapReady(url, gifBitmap);
                                    } else if (useSecondCache && finalFallbackBitmap != null) {
                                        callback.onBitmapReady(url, finalFallbackBitmap);
                                    }
                                }
                            });
                        } else {
                            final Bitmap bitmap = loadBitmap(context, url, width, height, options);
                            ThreadUtil.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (bitmap != null) {
                                        callback.onBitmapReady(url, bitmap);
                                    } else if (useSecondCache && finalFallbackBitmap != null) {
                                        callback.onBitmapReady(url, finalFallbackBitmap);
                                    }
                                }
                            });
                        }
                    }
                });
            } else if (useSecondCache && fallbackBitmap != null) {
                // With an empty url no load starts, and only the error bitmap, if any, is
                // delivered together with that empty or null url.
                callback.onBitmapReady(url, fallbackBitmap);
            }
        }
    }

    /**
     * No resource bitmaps are involved here. A success goes to callback, and a failed non-GIF load
     * goes to fallbackCallback, which may be null.
     */
    public static void loadImageWithFallback(final Context context, final String url, final int width, final int height, final BitmapCallback callback, final FallbackCallback fallbackCallback, final DisplayImageOptions options) {
        if (callback != null && !TextUtils.isEmpty(url)) {
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    if (url.toLowerCase().endsWith(".gif")) {
                        final Bitmap gifBitmap = loadGifFrame(context, url, width, height, options);
                        // Results are handed over on the main thread, so both callbacks here run
                        // on the UI thread. fallbackCallback only
                        // fires for non-GIF URLs.
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed GIF decode calls neither callback.
                                if (gifBitmap != null) {
                                    callback.onBitmapReady(url, gifBitmap);
                                }
                            }
                        });
                    } else {
                        final Bitmap bitmap = loadBitmap(context, url, width, height, options);
                        ThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (bitmap != null) {
                                    callback.onBitmapReady(url, bitmap);
                                } else if (fallbackCallback != null) {
                                    fallbackCallback.onFallback();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    // 便捷方法 - 同时使用两级缓存
    public static void loadImage(Context context, String url, int width, int height, BitmapCallback callback, DisplayImageOptions options) {
        // Turns both caches on, so the caller gets the placeholder first and the error bitmap when
        // loading fails.
        loadImageWithCache(context, url, width, height, callback, options, true, true);
    }

    /**
     * The code uses containsKey rather than a null check, so a stored null also counts as a hit
     * and is returned without decoding again. A null map returns null.
     */
    private static Bitmap loadResourceBitmap(HashMap<Integer, Bitmap> cache, Context context, @LayoutRes int resourceId) {
        if (cache != null) {
            if (cache.containsKey(resourceId)) {
                return cache.get(resourceId);
            }
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resourceId);
            cache.put(resourceId, bitmap);
            return bitmap;
        }
        return null;
    }

    private static Bitmap getBitmapFromSecondCache(Context context, int resourceId) {
        return loadResourceBitmap(bitmapCacheSecond, context, resourceId);
    }

    private static Bitmap getBitmapFromFirstCache(Context context, int resourceId) {
        return loadResourceBitmap(bitmapCacheFirst, context, resourceId);
    }

    /**
     * Preloads at the image's original size in both dimensions.
     */
    public static void preload(Context context, String url) {
        preloadSized(context, url, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Warms Glide's caches for url without any target. DiskCacheStrategy.ALL keeps both the source
     * data and the decoded result, and a size of 0 or less again means original size.
     */
    public static void preloadSized(Context context, String url, int width, int height) {
        int actualWidth = width <= 0 ? Integer.MIN_VALUE : width;
        int actualHeight = height <= 0 ? Integer.MIN_VALUE : height;

        Glide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .preload(actualWidth, actualHeight);
    }

    /**
     * 根据请求构建器应用配置选项
     */
    private static void applyOptions(Context context, RequestBuilder requestBuilder, DisplayImageOptions options, ImageView target) {
        // Disk-branch requests already carry their transformation, and without center-crop no
        // rounding is wanted, so both go straight into the target. Otherwise a non-zero width
        // becomes the radius: a cross-fade request with width 5 and height 2 gets
        // RoundedTransformation(context, 5, 2, cornerType).
        if (options.isCacheOnDisk() || !options.isCenterCrop()) {
            requestBuilder.into(target);
            return;
        }

        int radius = options.getWidth();
        int margin = options.getHeight();

        if (radius == 0) {
            requestBuilder.into(target);
        } else {
            DisplayImageOptions.CornerType cornerType = options.getCornerType();
            ((RequestBuilder) requestBuilder
                    .transform(new Transformation[]{
                            new RoundedTransformation(context, radius, margin, cornerType)
                    }))
                    .into(target);
        }
    }

    /**
     * 只绘制覆盖Drawable的BitmapDrawable
     */
    public static class OverlayDrawable extends BitmapDrawable {
        private Drawable overlay;

        /**
         * The overlay is drawn instead of the bitmap, so with overlay null this drawable draws
         * nothing.
         */
        @Override
        public void draw(Canvas canvas) {
            if (overlay != null) {
                overlay.draw(canvas);
            }
        }
    }
}
