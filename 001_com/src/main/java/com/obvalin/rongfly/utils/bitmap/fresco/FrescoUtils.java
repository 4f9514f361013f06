/*
 * Wraps Fresco image loading for drawee views. Each loading method turns a string or Uri into an
 * ImageRequest, chooses the cache, rotation, progressive rendering and an optional resize, then
 * builds a DraweeController that reuses the view's current one and installs it on the view.
 * Overloads taking an InstrumentedDraweeView also attach that view's own controller listener; the
 * SimpleDraweeView ones do not. A last method evicts a local file's entry from the pipeline
 * caches.
 */
package com.obvalin.rongfly.utils.bitmap.fresco;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.utils.Scheme;

/**
 * Fresco图片加载显示工具
 */
public class FrescoUtils {

    private static final String TAG = "RF_FrescoUtils";

    /**
     * 使用fresco加载图片(从本地磁盘小图缓存加载)
     *
     * @param view
     * @param uri
     */
    public static void setSmallImageUrl(InstrumentedDraweeView view, String uri) {

        // SMALL sends the request to the separate small-image disk cache that
        // ImagePipelineConfigUtils sets up in imagepipeline_cache_small, capped at 20 MB.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.SMALL)//指定小图片缓存模式,默认是大图片
                .build();
        // Passing the current controller lets the builder reuse it instead of allocating a new
        // one. The listener is the view's own, a CoreBridge unless replaced, so load events reach
        // it.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(view.getListener())
                .setAutoPlayAnimations(true)
                .build();

        view.setController(controller);
    }


    /**
     * 使用fresco加载图片
     *
     * @param view
     * @param uri
     */
    public static void setImageUrl(InstrumentedDraweeView view, String uri) {

        // Same as setSmallImageUrl except for the DEFAULT cache choice, so the image lands in the
        // 50 MB main disk cache from ImagePipelineConfigUtils.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(view.getListener())
                .setAutoPlayAnimations(true)
                .build();

        view.setController(controller);
    }

    /**
     * 加载本地图片
     *
     * @param context
     * @param view
     * @param resourceId
     */
    public static void setImageResourceId(Context context, SimpleDraweeView view, int resourceId) {
        Uri uri = Uri.parse("res://" + context.getPackageName() + "/" + resourceId);
        view.setImageURI(uri);
    }



    /**
     * 使用fresco加载图片, 按控件布局尺寸缩放
     *
     * @param view
     * @param uri
     */
    public static void setImageUrl(SimpleDraweeView view, String uri) {
        LogObvalin.d(TAG, "=====uri===" + uri);
        // Resize target comes from the layout params; without them no resize is applied. Only fixed pixel
        // sizes give a real target; MATCH_PARENT and WRAP_CONTENT arrive as -1 and -2.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A 300 x 200 px layout asks the decoder for about 300 x 200. Until the view has layout
        // params, or if either side is not a fixed size, the image decodes at full size.
        ResizeOptions resizeOptions = lp != null && lp.width > 0 && lp.height > 0
                ? new ResizeOptions(lp.width, lp.height) : null;
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setResizeOptions(resizeOptions)
                .build();
        // No controller listener is set here, since a SimpleDraweeView carries none.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 使用fresco加载Uri, 并设置控件的监听
     *
     * @param view uri listener
     */
    public static void setImageUrl(InstrumentedDraweeView view, Uri uri) {

        // Takes an already parsed Uri; otherwise it matches the string overload for
        // InstrumentedDraweeView.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setAutoRotateEnabled(true)//自动旋转
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(view.getListener())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 按指定尺寸缩放加载uri
     *
     * @param uri       设置的uri
     */
    public static void setFixResizeImageUrl(InstrumentedDraweeView view, String uri,int measuredWidth,int measuredHeight) {
        LogObvalin.d(TAG, "=====uri===" + uri);
        // The resize target is the caller's width and height rather than the layout params. This
        // lets it serve views sized MATCH_PARENT or WRAP_CONTENT once their measured size is
        // known.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setProgressiveRenderingEnabled(true)
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setResizeOptions(new ResizeOptions(measuredWidth,measuredHeight))
                .setAutoRotateEnabled(true)//自动旋转
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(view.getListener())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 按指定尺寸缩放加载uri
     *
     * @param uri       设置的uri
     */
    public static void setFixResizeImageUrl2(SimpleDraweeView view, String uri,int measuredWidth,int measuredHeight) {
        LogObvalin.d(TAG, "=====uri===" + uri);
        // Unlike setFixResizeImageUrl, progressive rendering is left off and no listener is
        // attached.
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setResizeOptions(new ResizeOptions(measuredWidth,measuredHeight))
                .setAutoRotateEnabled(true)//自动旋转
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build();
        view.setController(controller);
    }

    /**
     * 对于gif图片的特别处理
     *
     * @param lowResUriString
     * @param imgUrl
     */

    public static void setGifImag(SimpleDraweeView view, String lowResUriString, String imgUrl) {
        // Decoding a preview frame lets the low-res source show a still first frame of an animated
        // image.
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder()
                .setDecodePreviewFrame(true)
                .build();
        ImageRequest lowImagerequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(lowResUriString))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setImageDecodeOptions(imageDecodeOptions)
                .build();

        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        // The low-res image is shown until the full image arrives. The low-res request decodes a
        // preview frame; the full request is built from the plain string with default options.
        DraweeController controller = pipelineDraweeControllerBuilder
                .setLowResImageRequest(lowImagerequest)
                .setImageRequest(ImageRequest.fromUri(imgUrl))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);

    }

    /**
     * 显示两张图
     *
     * @param lowResUriString
     * @param imgUrl
     * @param height
     * @param width
     */

    public static void setMultUri(InstrumentedDraweeView view, String lowResUriString, String imgUrl, int width, int height) {
        LogObvalin.d(TAG, "img height:" + height + " img width:" + width);
        PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder;
        ImageRequest lowResImag = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(lowResUriString))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        pipelineDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        DraweeController controller;
        // The controller takes both requests straight from the strings with Fresco's default
        // options. It sets no listener and leaves animation autoplay off.
        controller = pipelineDraweeControllerBuilder
                .setLowResImageRequest(ImageRequest.fromUri(lowResUriString))
                .setImageRequest(ImageRequest.fromUri(imgUrl))
                .setOldController(view.getController())
                .build();

        view.setController((PipelineDraweeController) controller);
    }

    /**
     * 加载uri, 不自动播放动画
     *
     * @param uri       设置的uri
     */
    public static void setNewInoxImageUrl(InstrumentedDraweeView view, String uri) {
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setAutoRotateEnabled(true)//自动旋转
                .setProgressiveRenderingEnabled(true)//设置渐进显示
                .setCacheChoice(ImageRequest.CacheChoice.DEFAULT)//使用默认(大图片)缓存
                .build();
        // Without setAutoPlayAnimations the builder keeps its default of off, so an animated image
        // shows but does not play until its animatable is started.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(view.getListener())
                .build();
        view.setController(controller);
    }

    /**
     * 从缓存中剔除本地图片
     */
    public static void evictCache(final String path) {
        LogObvalin.d(TAG, "踢出的缓存路径:" + path);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // evictFromCache drops the Uri from the pipeline's memory and disk caches. The raw path is
        // first turned into a file-scheme string by Scheme.FILE, so it must match the Uri the
        // image was loaded with.
        imagePipeline.evictFromCache(Uri.parse(Scheme.FILE.wrap(path)));
    }
}
