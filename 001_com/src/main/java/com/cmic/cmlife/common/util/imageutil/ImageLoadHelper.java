/*
 * Loads images through Glide, either straight into an ImageView through displayImage or as Bitmaps
 * handed to listener callbacks. The async entry points give a Runnable (UrlBitmapTask,
 * ImageLoadTask or VideoFrameTask) to ThreadUtil.runAsync. That task calls back into a blocking
 * helper here (loadBitmapSync, loadGifFrame or getVideoFrame) and passes a result runnable to
 * ThreadUtil.postToMainThread, which then invokes the listener. Placeholder and fallback bitmaps
 * from resources are decoded once and kept in two static maps. The static DisplayImageOptions
 * presets are shared, and displayImage uses defaultOptions when given null.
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
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.cmic.common.tool.data.android.ThreadUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cylalix.wicity.china.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import transformation.AutoRotateTransformation;
import transformation.DelayedLoadTransformation;
import transition.TransitionOptionsProvider;

@NBSInstrumented
public class ImageLoadHelper {
    /**
     * Placeholder bitmaps decoded from resources, keyed by resource id and kept for the life of
     * the process; no code here removes entries.
     */
    private static HashMap<Integer, Bitmap> resourceCache = new HashMap();
    /**
     * Filled only with fallback bitmaps, apart from resourceCache, so a resource used as both
     * placeholder and fallback is decoded once for each map.
     */
    private static HashMap<Integer, Bitmap> altResourceCache = new HashMap();

    /**
     * Decodes the resource on first use and returns the stored bitmap afterwards. A null decode
     * result is stored too, so containsKey stops later retries and the same null comes back. A
     * null map gives null without touching the context.
     */
    private static Bitmap loadResourceBitmap(HashMap<Integer, Bitmap> cache, Context context, @LayoutRes int resId) {
        Bitmap bitmap;
        if (cache == null) {
            return null;
        }
        if (cache.containsKey(resId)) {
            bitmap = cache.get(resId);
        } else {
            bitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), resId);
            cache.put(resId, bitmap);
        }
        return bitmap;
    }

    private static Bitmap getAltCachedResource(Context context, int resId) {
        return loadResourceBitmap(altResourceCache, context, resId);
    }

    private static Bitmap getCachedResource(Context context, int resId) {
        return loadResourceBitmap(resourceCache, context, resId);
    }

    /**
     * Used by displayImage when options is null. All six presets set corner radius 0, disk caching
     * and the recycle flag; they differ only in placeholder and fallback images, target width and
     * disk-cache strategy.
     */
    public static DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.drawable.main_loading_bg)
            .setPlaceholderResId(R.drawable.main_loading_bg)
            .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
            .setShouldRecycle(true)
            .build();
    /**
     * Target width 3 becomes the first size argument of RoundedCornersTransform in displayImage's
     * disk-cache branch.
     */
    public static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.drawable.main_loading_bg)
            .setPlaceholderResId(R.drawable.main_loading_bg)
            .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
            .setShouldRecycle(true)
            .setTargetWidth(3)
            .build();
    public static DisplayImageOptions blueOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.drawable.main_loading_bg_blue)
            .setPlaceholderResId(R.drawable.main_loading_bg_blue)
            .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
            .setShouldRecycle(true)
            .build();
    public static DisplayImageOptions searchOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.drawable.icon_search_default)
            .setPlaceholderResId(R.drawable.icon_search_default)
            .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
            .setShouldRecycle(true)
            .build();
    /**
     * Thumbnail logo as placeholder and fallback, with target width 4 passed on the same way as in
     * roundedOptions.
     */
    public static DisplayImageOptions thumbnailOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.mipmap.thumbnail_default_logo)
            .setPlaceholderResId(R.mipmap.thumbnail_default_logo)
            .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
            .setShouldRecycle(true)
            .setTargetWidth(4)
            .build();
    /**
     * Differs from defaultOptions only in DiskCache.ALL in place of SOURCE; the strategy is read
     * through getDiskCache().getStrategy().
     */
    public static DisplayImageOptions allCacheOptions = new DisplayImageOptions.Builder()
            .setCornerRadius(0)
            .setCacheOnDisk(true)
            .setFallbackResId(R.drawable.main_loading_bg)
            .setPlaceholderResId(R.drawable.main_loading_bg)
            .setDiskCache(DisplayImageOptions.DiskCache.ALL)
            .setShouldRecycle(true)
            .build();

    /**
     * The draw override replaces BitmapDrawable's own drawing: only the overlay is painted, never
     * the bitmap, and with a null overlay nothing is painted.
     */
    public static class OverlayBitmapDrawable
            extends BitmapDrawable {

        private Drawable overlay;

        @Override
        public void draw(Canvas canvas) {
            if (overlay != null) {
                overlay.draw(canvas);
            }
        }
    }

    /**
     * Final step of displayImage. The RoundedCornersTransform is added here only when disk caching
     * is off and the recycle flag is on, the opposite of displayImage's disk-cache branch, so the
     * two never both add it to one request. A target width of exactly 0 skips it, and every path
     * ends with the same call on imageView.
     */
    private static void applyTransform(Context context, RequestBuilder request, DisplayImageOptions
            options, ImageView imageView) {
        if (!options.isCacheOnDisk() && options.isShouldRecycle()) {
            int targetWidth = options.getTargetWidth();
            int targetHeight = options.getTargetHeight();
            if (targetWidth == 0) {
                request.C0(imageView);
                return;
            }
            RoundedCornersTransform transform = new RoundedCornersTransform(
                    context, targetWidth, targetHeight, options.getCornerType());
            request.j0(transform);
            request.C0(imageView);
        } else {
            request.C0(imageView);
        }
    }

    /**
     * Blocks the calling thread for up to 30 seconds, so the tasks in this package call it from
     * ThreadUtil.runAsync. A timeout, an interruption or any load error is printed and gives null.
     * With null options only the url and size are set; otherwise options also supply the
     * disk-cache strategy and the reset-before-loading flag.
     */
    public static Bitmap loadBitmapSync(Context context, String url, int width,
                                        int height, DisplayImageOptions options) {
        // Integer.MIN_VALUE requests the original image size
        if (width <= 0) {
            width = Integer.MIN_VALUE;
        }
        if (height <= 0) {
            height = Integer.MIN_VALUE;
        }
        Bitmap bitmap = null;
        try {
            RequestBuilder request = Glide.with(context)
                    .b()
                    .J0(url);
            if (options != null) {
                request.a(request.g(options.getDiskCache().getStrategy())
                        .g0(options.isResetViewBeforeLoading()));
            }
            bitmap = (Bitmap) request.y0(width, height).get(30L, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Always asks for both placeholder and fallback, so with options the listener may first get
     * the placeholder and later the loaded bitmap or the fallback.
     */
    public static void loadBitmapAsync(Context context, String url,
                                       int requestWidth, int requestHeight, OnBitmapLoadedListener listener, DisplayImageOptions options) {
        loadBitmapWithCache(context, url, requestWidth, requestHeight, listener, options, true, true);
    }

    /**
     * Returns at once with a null listener. Placeholder and fallback are read from separate
     * caches, decoding on the caller's thread if needed, and stay null when options is null or
     * their flag is false.
     */
    public static void loadBitmapWithCache(Context context, String url,
                                           int requestWidth, int requestHeight, OnBitmapLoadedListener listener,
                                           DisplayImageOptions options, boolean requireFallbackBitmap,
                                           boolean requirePlaceholderBitmap) {
        if (listener == null) {
            return;
        }
        Bitmap placeholderBitmap = null;
        Bitmap fallbackBitmap = null;
        if (options != null) {
            if (requirePlaceholderBitmap) {
                placeholderBitmap = getCachedResource(context, options.getPlaceholderResId());
            }
            if (requireFallbackBitmap) {
                fallbackBitmap = getAltCachedResource(context, options.getFallbackResId());
            }
        }
        // For a non-empty url the placeholder is delivered synchronously before UrlBitmapTask
        // starts, so one url can reach the listener twice: the placeholder now, and the loaded
        // bitmap or fallback later through UrlBitmapPostTask.
        if (!TextUtils.isEmpty(url)) {
            if (requirePlaceholderBitmap && placeholderBitmap != null) {
                listener.onBitmapLoaded(url, placeholderBitmap);
            }
            ThreadUtil.runAsync(new UrlBitmapTask(context, url, requestWidth,
                    requestHeight, options, listener, requireFallbackBitmap, fallbackBitmap));
        } else if (requireFallbackBitmap && fallbackBitmap != null) {
            listener.onBitmapLoaded(url, fallbackBitmap);
        }
    }

    /**
     * Gives no placeholder or fallback bitmap, unlike loadBitmapWithCache. ImageLoadTask picks GIF
     * or plain loading by url suffix and reports a null non-GIF result to failListener. A null
     * successListener or an empty url returns without calling either listener.
     */
    public static void loadImageWithFallback(final Context context, final String url,
                                             final int width, final int height, final OnBitmapLoadedListener successListener,
                                             final OnLoadFailedListener failListener, final DisplayImageOptions options) {
        if (successListener == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            ThreadUtil.runAsync(new ImageLoadTask(url, context, width, height, options,
                    successListener, failListener));
        }
    }

    /**
     * Uses the same size handling and options as loadBitmapSync, but the result is cast to
     * GifDrawable before a Bitmap is taken from it. A response of another type throws
     * ClassCastException, which the catch turns into null, as it does timeouts.
     */
    public static Bitmap loadGifFrame(Context context, String url, int width, int
            height, DisplayImageOptions options) {
        if (width <= 0) {
            width = Integer.MIN_VALUE;
        }
        if (height <= 0) {
            height = Integer.MIN_VALUE;
        }
        Bitmap bitmap = null;
        try {
            RequestBuilder request = Glide.with(context)
                    .d()
                    .J0(url);
            if (options != null) {
                request.a(request.g(options.getDiskCache().getStrategy())
                        .g0(options.isResetViewBeforeLoading()));
            }
            bitmap = ((GifDrawable) request.P0(width, height).get(30L, TimeUnit.SECONDS)).e();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * cornerRadius is stored as the target width, while the corner radius stays 0. displayImage's
     * disk-cache branch passes it as the first size argument of RoundedCornersTransform, where a
     * value of 0 or less becomes 8: 0 gives 8, and 12 stays 12.
     */
    public static void displayRounded(Context context, Object uri, ImageView imageView, int cornerRadius) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .setCornerRadius(0)
                .setCacheOnDisk(true)
                .setFallbackResId(R.drawable.main_loading_bg)
                .setPlaceholderResId(R.drawable.main_loading_bg)
                .setDiskCache(DisplayImageOptions.DiskCache.SOURCE)
                .setShouldRecycle(true)
                .setTargetWidth(cornerRadius)
                .build();
        displayImage(context, uri, imageView, options);
    }

    /**
     * The first true flag among cross-fade, cache-on-disk and cache-in-memory picks how the
     * request is started. Only the disk-cache branch adds a transformation, and there the recycle
     * flag wins over delay, which wins over auto-rotate. The disk strategy and reset flag are then
     * set on every branch.
     */
    public static void displayImage(Context context, Object uri, ImageView imageView, DisplayImageOptions options) {
        RequestBuilder request;
        if (options == null) {
            options = defaultOptions;
        }
        try {
            if (options.isCrossFade()) {
                request = Glide.with(context).d().I0(uri);
                // A corner radius of 0 chooses one of two calls, here and in the branches below;
                // any other value, negative too, chooses the other.
                if (options.getCornerRadius() == 0) {
                    request.c();
                } else {
                    request.l();
                }
            } else if (options.isCacheOnDisk()) {
                request = Glide.with(context).b().I0(uri);
                if (options.getCornerRadius() == 0) {
                    request.c();
                } else {
                    request.l();
                }
                if (options.isShouldRecycle()) {
                    // A non-positive target width becomes 8 and a non-positive height 0; for
                    // example width 3 with height -1 gives (3, 0).
                    request.j0(new RoundedCornersTransform(context, options.getTargetWidth() <= 0 ? 8 : options.getTargetWidth(),
                            options.getTargetHeight() <= 0 ? 0 : options.getTargetHeight(),
                            options.getCornerType()));
                } else if (options.isDelayBeforeLoading()) {
                    request.j0(new DelayedLoadTransformation(context));
                } else if (options.isAutoRotate()) {
                    request.j0(new AutoRotateTransformation(context));
                }
            } else if (options.isCacheInMemory()) {
                request = Glide.with(context).m(uri).S0(TransitionOptionsProvider.defaultOptions());
                if (options.getCornerRadius() == 0) {
                    request.c();
                } else {
                    request.l();
                }
            } else {
                request = Glide.with(context).b().I0(uri);

            }
            request.g(options.getDiskCache().getStrategy())
                    .g0(options.isResetViewBeforeLoading());
            // Only a positive aspect ratio is passed on; 0 or a negative value skips the call.
            if (options.getAspectRatio() > 0.0f) {
                request.Q0(options.getAspectRatio());
            }
            // A placeholder resource id wins over the error drawable, so the drawable is used only
            // when the id is null.
            if (options.getPlaceholderResId() != null) {
                request.v0(options.getPlaceholderResId());
            } else if (options.getErrorDrawable() != null) {
                request.j(options.getErrorDrawable());
            }
            // The fallback id likewise wins over the placeholder drawable, so each pair gives at
            // most one value.
            if (options.getFallbackResId() != null) {
                request.W(options.getFallbackResId());
            } else if (options.getPlaceholderDrawable() != null) {
                request.X(options.getPlaceholderDrawable());
            }
            options.getTransformation();
            // With an image uri, a second request for that uri is handed to this one and the chain
            // ends here, so applyTransform and its RoundedCornersTransform step are skipped.
            if (options.getImageUri() != null) {
                request.R0(Glide.with(context).b().J0(options.getImageUri())).C0(imageView);
                return;
            }
            applyTransform(context, request, options, imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty url gives null. Any RuntimeException is caught. The retriever is released
     * whether or not setDataSource succeeds.
     */
    public static Bitmap getVideoFrame(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The empty map passes no request headers with the data source.
            retriever.setDataSource(url, new HashMap());
            // With no time argument the retriever picks a representative frame and returns null if
            // none can be taken.
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            retriever.release();
        }
        return bitmap;
    }

    /**
     * A null listener or an empty url does nothing. Otherwise VideoFrameTask reads the frame off
     * the caller's thread, and the listener hears only about non-null frames, so failures are not
     * reported.
     */
    public static void loadVideoFrameAsync(String url, OnBitmapLoadedListener listener) {
        if (listener == null) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            ThreadUtil.runAsync(new VideoFrameTask(url, listener));
        }
    }

    /**
     * Same as preloadSized with both sizes already at the original-size marker.
     */
    public static void preload(Context context, String url) {
        preloadSized(context, url, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Maps non-positive sizes to Integer.MIN_VALUE as loadBitmapSync does, but takes no options
     * and no listener, so no result or failure reaches the caller.
     */
    public static void preloadSized(Context context, String url, int width, int height) {
        if (width <= 0) {
            width = Integer.MIN_VALUE;
        }
        if (height <= 0) {
            height = Integer.MIN_VALUE;
        }
        ((RequestBuilder) Glide.with(context)
                .b()
                .J0(url)
                .g(DiskCacheStrategy.a))
                .N0(width, height);
    }

    /**
     * imagePath is the url given to the load call, even when the bitmap is a placeholder or
     * fallback; in loadBitmapWithCache's empty-url case it is that empty or null url.
     */
    public interface OnBitmapLoadedListener {
        void onBitmapLoaded(String imagePath, Bitmap bitmap);
    }

    /**
     * Called only by BitmapResultTask, for a null non-GIF result from loadImageWithFallback; GIF
     * failures never reach it.
     */
    public interface OnLoadFailedListener {
        void onLoadFailed();
    }

}
