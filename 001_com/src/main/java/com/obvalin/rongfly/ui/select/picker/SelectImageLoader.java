/*
 * Shows local pictures in Fresco drawee views for the picker, swapping in a compressed JPEG copy
 * when a PNG is large. The copy is named from MD5Util.getMD5 of the source file, written on a
 * two-thread pool by ImageCompressTask, and remembered in the item's tempPath. COMPRESSING keeps a
 * copy from being shown while it is still being written. viewTasks lets only the newest request
 * for a view update it, so a reused view does not show an older picture.
 */
package com.obvalin.rongfly.ui.select.picker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.obvalin.androidbase.utils.MD5Util;
import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;
import com.obvalin.rongfly.R;
import com.obvalin.rongfly.ui.select.picker.bean.ImageItem;
import com.obvalin.rongfly.ui.select.picker.loader.ImageLoader;
import com.obvalin.rongfly.utils.StorageUtils;
import com.obvalin.rongfly.utils.bitmap.BitmapUtils;
import com.obvalin.rongfly.utils.bitmap.fresco.InstrumentedDraweeView;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class SelectImageLoader implements ImageLoader
{

    protected static final String TAG = "SelectImageLoader";

    /** Compressed paths whose task has not finished yet; touched on the main thread only. */
    private static final Set<String> COMPRESSING = new HashSet<>();

    /** The compression task whose result each view is still waiting for; main thread only. */
    private final Map<InstrumentedDraweeView, ImageCompressTask> viewTasks = new WeakHashMap<>();

    @Override
    public void displayImage(Activity activity, String path, InstrumentedDraweeView imageView, int width)
    {
        // Drops any pending compression for this view so its late result cannot replace the
        // picture requested now.
        viewTasks.remove(imageView);
        showImage(path, imageView, width);
    }

    @Override
    public void displayImage(Activity activity, String path, InstrumentedDraweeView imageView, ImageItem item, int width)
    {
        viewTasks.remove(imageView);
        //判断是否为png图
        if (BitmapUtils.isPNG(path)) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(item.path, options);
            // Only the smaller side is compared below, so it does not matter which variable holds
            // which dimension.
            int imgHeight = options.outWidth;
            int imgWidth = options.outHeight;
            options.requestCancelDecode();
            long imgSize = new File(path).length();

            // Compresses when the shorter side exceeds 1280 px or the file exceeds 2 MiB
            // (2,097,152 bytes); e.g. a 1000x4000 PNG of 1 MiB is shown as is, while a 1400x1400
            // one is compressed.
            if (Math.min(imgHeight, imgWidth) > 1280 || imgSize > 2 * 1024 * 1024) {
                String tempPath = item.tempPath;
                if (TextUtils.isEmpty(tempPath)) {
                    //压缩路径
                    String picMD5 = MD5Util.getMD5(new File(path));
                    File saveFile = StorageUtils.getRFSaveFile(activity, "uploadimages", "/PrinofenX/PrinofenX/images/");
                    File compressFile = new File(saveFile, "compress_" + picMD5 + ".jpg");    //压缩生成的临时图片
                    String compressPath = compressFile.getAbsolutePath();
                    // A copy that exists but is still listed in COMPRESSING may be half written,
                    // so another task is queued instead of showing it; the tasks share a lock per
                    // path, so the file is written by one at a time and a later task finds it
                    // done.
                    if (!FileUtil.isExists(compressPath) || COMPRESSING.contains(compressPath)) {
                        ImageCompressTask compressTask = new ImageCompressTask(activity, item, imageView, width, R.drawable.default_image, compressPath);
                        // Marked before queuing so a call for the same path made before the task
                        // ends sees it as in progress.
                        COMPRESSING.add(compressPath);
                        viewTasks.put(imageView, compressTask);
                        compressTask.executeOnExecutor(MediaAsync.EXECUTOR, new String[]{path});
                    } else {
                        item.tempPath = compressPath;
                        showImage(item.tempPath, imageView, width);
                    }
                } else {
                    showImage(item.tempPath, imageView, width);
                }
            } else {
                showImage(path, imageView, width);
            }
        } else {
            showImage(path, imageView, width);

        }
    }

    @Override
    public void clearMemoryCache()
    {
        LogObvalin.d("RF_ImagePicker", "clearMemoryCache start");
        // Runs on a new thread, so this method returns before the caches are emptied.
        new Thread(new MemoryCacheClearTask(this)).start();
    }

    public void showImage(String path, InstrumentedDraweeView imageView, int width)
    {

        try {
            // Decodes down toward a width-by-width box and applies EXIF rotation, reusing the
            // view's old controller. Failures are only logged, leaving the view as it was.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(path))).setResizeOptions(new ResizeOptions(width, width)).setAutoRotateEnabled(true).build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            DraweeController controller = builder.setImageRequest(request).setOldController(imageView.getController()).setControllerListener(imageView.getListener()).build();
            imageView.setController(controller);
        } catch (Exception e) {
            LogObvalin.e(TAG, "Exception", e);
        }

    }

    /** Where the picker's compressions run: two at a time, off the main thread. */
    static class MediaAsync {
        static final java.util.concurrent.Executor EXECUTOR = java.util.concurrent.Executors.newFixedThreadPool(2);
    }

    /** Writes a compressed JPEG copy of a large picture, then shows the copy (or the default image). */
    class ImageCompressTask extends android.os.AsyncTask<String, Void, Boolean> {
        private final Activity activity;
        private final ImageItem item;
        private final InstrumentedDraweeView imageView;
        private final int width;
        private final int defaultImage;
        private final String compressPath;

        ImageCompressTask(Activity activity, ImageItem item, InstrumentedDraweeView imageView, int width, int defaultImage, String compressPath) {
            this.activity = activity;
            this.item = item;
            this.imageView = imageView;
            this.width = width;
            this.defaultImage = defaultImage;
            this.compressPath = compressPath;
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            // The interned string is one lock object per path, so two tasks for the same picture
            // never write the file together; the later one sees the file and returns true without
            // compressing again.
            synchronized (compressPath.intern()) {
                if (FileUtil.isExists(compressPath)) {
                    return true;
                }
                return BitmapUtils.compressPicture(paths[0], compressPath, false);
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Cleared first, even when the activity is finishing, so the path is not left marked
            // as in progress.
            COMPRESSING.remove(compressPath);
            if (activity.isFinishing()) {
                return;
            }
            if (done) {
                // The item keeps the copy even when the view has moved on, so the next display
                // shows it without a task.
                item.tempPath = compressPath;
            }
            // Only the view's most recent task may update it; an older request ends here.
            if (viewTasks.get(imageView) != this) {
                return;
            }
            viewTasks.remove(imageView);
            if (done) {
                showImage(compressPath, imageView, width);
            } else {
                imageView.setImageResource(defaultImage);
            }
        }
    }

    /** Empties Fresco's memory caches. */
    static class MemoryCacheClearTask implements Runnable {
        private final SelectImageLoader loader;

        MemoryCacheClearTask(SelectImageLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            Fresco.getImagePipeline().clearMemoryCaches();
            LogObvalin.d("RF_ImagePicker", "clearMemoryCache end " + loader);
        }
    }
}
