/*
 * Scales, recompresses, rotates, crops and saves bitmaps for an image-upload and album-backup
 * flow, and adds helpers for dp/px conversion, screen metrics, cache directories and hashing. The
 * main path starts at compressImage, which picks a target size in KB, a pixel cap and a JPEG
 * quality from the quality mode and returns small files unchanged. Otherwise imageZoom decodes a
 * downsampled, EXIF-rotated bitmap through getBitmap, measures its JPEG size, and either scales it
 * with zoomImage or saves it as is with saveBitmap, then copies EXIF tags onto the result. Album
 * mode also snaps the short side to a common length for the image's aspect ratio and skips images
 * already at such a length. The static screen_width/screen_height and mDensity are shared state
 * filled by getScreenMetrics, dip2px or setDensity, so readers see defaults until those run.
 */
package com.chinamobile.mcloud.sdk.backup.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build.VERSION;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.chinamobile.mcloud.sdk.backup.R;
import com.chinamobile.mcloud.sdk.backup.bean.CloudFileInfoModel;
import com.chinamobile.mcloud.sdk.backup.bean.GlobalConstants;
import com.chinamobile.mcloud.sdk.backup.wechat.DisplayConstants;
import com.huawei.mcs.api.patch.utils.MD5;
import com.huawei.mcs.cloud.trans.util.StringUtils;
import com.huawei.tep.utils.ImageUtil;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 图片处理工具类<br/>
 */
@NBSInstrumented
public final class ImageUtils {

    /** log tag. */
    private static final String TAG = "ImageUtils";

    /** 打开图片的最大尝试次数. */
    private static final int MAX_TRY_OPEN_IMAGE = 5;
    /** 最大图片压缩像素点数. */
    private static final int COMPRESS_PIXEL_MAX_NUM = 1280 * 1440;
    /** 图片压缩阈值(K). */
    private static final int COMPRESS_THRESHOLD = 500;
    /** 图片压缩质量. */
    private static final int COMPRESS_QUALITY = 100;
    /** 默认压缩的缩略图的宽度. */
    public static final int DEFAULT_THUMBNAIL_WIDTH = 210;
    /** 默认压缩的缩略图的高度. */
    public static final int DEFAULT_THUMBNAIL_HEIGHT = 187;
    /**
     * Common short-side lengths for 16:9, 4:3 and other aspect ratios, largest first;
     * getAlbumZoomRatio relies on this order so its first match is the largest length that still
     * fits, and shouldProcessImage uses the same lists to detect images already at a common size.
     */
    private static final int[] COMMON_16_9_IMG_SHORT_LENGTH = {1080, 900, 720, 576, 540};
    private static final int[] COMMON_4_3_IMG_SHORT_LENGTH = {1200, 960, 768, 600, 480};
    private static final int[] COMMON_OTHER_IMG_LENGTH = {1280, 1024, 960, 720, 640};

    //相册备份 图片压缩像素点数
    private static final int COMPRESS_PIXEL_MAX_NUM_ALBUM = 1920 * 1920;
    /**
     * JPEG quality used in album mode in place of COMPRESS_QUALITY (100), so album output is
     * re-encoded at 85 even when it is not scaled.
     */
    private static final int COMPRESS_QUALITY_ALBUM = 85;

    /**
     * Album mode target in KB, used both as the skip threshold and as the size imageZoom scales
     * toward.
     */
    private static final int QUALITY_COMPRESS_ALBUM = 200;
    /**
     * Low-quality target in KB; in this mode the skip threshold stays at COMPRESS_THRESHOLD (500),
     * so files between 300K and 500K are returned unchanged.
     */
    private static final int QUALITY_COMPRESS_LOW = 300;
    /**
     * Middle-quality target in KB, used as both the skip threshold and the scaling target.
     */
    private static final int QUALITY_COMPRESS_MIDDLE = 500;

    /**
     * 画质
     */
    /** 高画质. */
    public static final int QUALITY_HIGH = 1;
    /** 普通画质. */
    public static final int QUALITY_MIDDLE = 2;
    /** 低画质. */
    public static final int QUALITY_LOW = 3;
    /** 图片压缩. */
    public static final int QUALITY_COMPRESSED = -1;

    /** 相册备份画质. */
    public static final int QUALITY_ALBUM = 4;

    /** 屏幕高度 */
    public static float screen_height;

    /** 屏幕宽度 */
    public static float screen_width;
    /** 屏幕的分辨率密度值. */
    private static float mDensity = 160.0f;

    /**
     * 构造函数
     */
    private ImageUtils() {
        // not called
    }

    public static void cancelRequest() {}


    /**
     * 取消加载列表缩略图
     *
     * @param view view
     */
    public static void cancelAutoTaskThumbnail(ImageView view) {
        // Clears whatever was stored under the tag_imageView_info key; the view must not be null.
        view.setTag(R.id.tag_imageView_info, null);
    }

    /**
     * 检查sd卡是否可用
     *
     * @return sd卡可用返回true
     */
    public static boolean checkSDCardAvailable() {
        // Only the exact MEDIA_MOUNTED state counts, so storage mounted read-only reports false.
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }


    /**
     * 压缩图片
     *
     * @param filePath 要压缩的图片
     * @param saveName 保存的名称
     * @param quality 画质
     * @return 压缩后的图片路径
     */
    public static String compressImage(String filePath, String saveName, int quality) {
        // 图片小于该大小(K)时不进行压缩
        int size = COMPRESS_THRESHOLD;
        // 压缩的目标大小(K)
        int zoomSize;
        // Mode table: LOW skips files under 500K and scales toward 300K; MIDDLE uses 500K for
        // both; ALBUM uses 200K, a 1920x1920 pixel cap and quality 85. LOW and MIDDLE keep the
        // 1280x1440 cap and quality 100.
        int pixelMaxNum = COMPRESS_PIXEL_MAX_NUM;
        int compressQuality = COMPRESS_QUALITY;
        if (quality == QUALITY_LOW) {
            zoomSize = QUALITY_COMPRESS_LOW;
            pixelMaxNum = COMPRESS_PIXEL_MAX_NUM;
            compressQuality = COMPRESS_QUALITY;
        } else if (quality == QUALITY_MIDDLE) {
            size = QUALITY_COMPRESS_MIDDLE;
            zoomSize = size;
            pixelMaxNum = COMPRESS_PIXEL_MAX_NUM;
            compressQuality = COMPRESS_QUALITY;
        } else if (quality == QUALITY_ALBUM) {
            //相册压缩 200k
            size = QUALITY_COMPRESS_ALBUM;
            zoomSize = size;
            pixelMaxNum = COMPRESS_PIXEL_MAX_NUM_ALBUM;
            compressQuality = COMPRESS_QUALITY_ALBUM;
        } else {
            // Every other value, including QUALITY_HIGH and QUALITY_COMPRESSED, returns the input
            // path without touching the file.
            return filePath;
        }
        // In non-album modes shouldProcessImage is false, so the size test always runs. In album
        // mode it is false only when the short side already equals a common length. Example: a
        // 400K file in LOW mode gives 409600 < 512000 and is returned unchanged.
        if (StringUtils.isNotEmpty(filePath) && !shouldProcessImage(filePath, quality)) {
            File file = new File(filePath);
            // A missing file falls through to imageZoom, whose getBitmap returns null for it, so
            // the original path comes back.
            if (file.exists() && file.length() < size * 1024) {
                LogUtil.d(TAG, "UploadTask图片小于" + size + "K，不进行压缩！");
                return filePath;
            }
        }

        String path = filePath;
        try {
            // imageZoom returns the original path when decoding fails, the saved file's path when
            // it succeeds, and null when saveBitmap cannot create the compress directory.
            path = imageZoom(filePath, saveName, zoomSize, pixelMaxNum, compressQuality, quality);
        } catch (OutOfMemoryError e) {
            // 析出异常
            LogUtil.e(TAG, "图片内存溢出", e);
            // An out-of-memory error reaching this level yields an empty string, which differs
            // from the unchanged path returned on other failures.
            path = "";
        }
        return path;
    }


    /**
     * 计算原始的缩放值
     *
     * @param options <code>BitmapFactory.Options</code>对象。
     * @param minSideLength 缩略图的最小尺寸。
     * @param maxNumOfPixels 缩略图的最大像素点数。
     * @return 初始缩放比例。
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // lowerBound is the smallest factor that brings width*height under maxNumOfPixels.
        // upperBound is the largest factor that keeps both sides at or above minSideLength, and -1
        // disables either limit. Example: 4000x3000 with the 1280*1440 cap gives
        // sqrt(12000000/1843200) = 2.55, so lowerBound is 3; minSideLength -1 makes upperBound
        // 128, so 3 is returned. If the bounds pass left the sizes at 0, lowerBound is 0 and
        // computeSampleSize raises it to 1.
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        int upperBound =
                (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(width / minSideLength),
                        Math.floor(height / minSideLength));
        // When the pixel cap needs more shrinking than the side minimum allows, the pixel cap
        // wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }
        // With both limits off, no downsampling is asked for; this branch is reachable because
        // upperBound 128 is never below lowerBound 1 here.
        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        }
        // With both limits active and compatible, the largest factor is chosen, which gives the
        // smallest image that still meets minSideLength.
        return upperBound;
    }

    /**
     * 获取实际的缩放比例：初始比例不超过8时取不小于它的2的整次幂，否则按8的倍数向上取整。
     *
     * @param options <code>BitmapFactory.Options</code>对象。
     * @param minSideLength 缩略图的最小尺寸。
     * @param maxNumOfPixels 缩略图的最大像素点数。
     * @return 最终的缩放比例。
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength,
            int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        // Examples of the rounding: initial 3 becomes 4, 5 becomes 8, 8 stays 8, 9 and 12 both
        // become 16.
        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            // Integer division rounds up to the next multiple of 8, e.g. (18 + 7) / 8 * 8 = 24.
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 计算缩放比，最终结果为2的倍数
     *
     * @param options the options
     * @param max 最大宽度
     * @return the int
     */
    private static int computeScale(BitmapFactory.Options options, int max) {
        int w = options.outWidth;
        int h = options.outHeight;

        int inSampleSize = 1;
        // A zero max would divide by zero below, so it means no downsampling.
        if (max == 0 || max == 0) {
            return inSampleSize;
        }

        // The image is only shrunk when one side exceeds max; otherwise the factor stays 1.
        if (w > max || h > max) {
            // Both ratios are rounded and the smaller is kept. Example: 4000x3000 with max 600
            // gives 7 and 5, so 5 is chosen and then bumped to 6, decoding about 667x500. A very
            // thin image can give a height ratio of 0, which the decoder treats like 1.
            int widthRatio = Math.round((float) w / max);
            int heightRatio = Math.round((float) h / max);
            inSampleSize = widthRatio;
            if (inSampleSize >= heightRatio) {
                // This will guarantee final image with both dimensions larger
                // than or equal to the
                // requested height and width.
                inSampleSize = heightRatio;
            }
            LogUtil.v(TAG, "inSampleSize...." + inSampleSize);
            // Odd factors are raised to the next even one, so 700x500 with max 600 (both ratios
            // round to 1) is decoded at half size, 350x250.
            if (inSampleSize % 2 != 0) {
                inSampleSize++;
            }
        }

        return inSampleSize;
    }

    /**
     * 检查缓存路径是否存在，不存在要创建路径
     *
     * @param path 缓存路径
     */
    public static void createPath(String path) {
        // mkdir creates only the last path segment, so the parent must already exist; a failed
        // mkdir is ignored.
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * Creates five cache directories, parents included, through mkdirs. A failure is only logged,
     * so later writers into these paths must still cope with a missing directory.
     */
    public static void createThumbnailDir() {

        File localFile = new File(
                DisplayConstants.TEMP_LOC_IMAGE_PATH);

        File videoFile = new File(
                DisplayConstants.TEMP_VIDEO_IMAGE_PATH);

        if (!localFile.exists()) {

            if (!localFile.mkdirs()) {

                LogUtil.e(TAG, "Can't create dir: " + DisplayConstants.TEMP_LOC_IMAGE_PATH);
            }
        }

        if (!videoFile.exists()) {

            if (!videoFile.mkdirs()) {

                LogUtil.e(TAG, "Can't create dir: " + DisplayConstants.TEMP_VIDEO_IMAGE_PATH);
            }
        }

        // localFile is reused for the remaining directories; each block is independent, so one
        // failure does not stop the rest.
        localFile = new File(DisplayConstants.TEMP_SOFTWARE_PATH);
        if (!localFile.exists()) {

            if (!localFile.mkdirs()) {

                LogUtil.e(TAG, "Can't create dir: " + DisplayConstants.TEMP_SOFTWARE_PATH);
            }
        }
        localFile = new File(DisplayConstants.TEMP_CLOUD_BIG_IMAGE_PATH);
        if (!localFile.exists()) {

            if (!localFile.mkdirs()) {

                LogUtil.e(TAG, "Can't create dir: " + DisplayConstants.TEMP_CLOUD_BIG_IMAGE_PATH);
            }
        }

        localFile = new File(GlobalConstants.DisplayConstants.TEMP_CLOUD_IMAGE_PATH);
        if (!localFile.exists()) {

            if (!localFile.mkdirs()) {

                LogUtil.e(TAG, "Can't create dir: " + GlobalConstants.DisplayConstants.TEMP_CLOUD_IMAGE_PATH);
            }
        }
    }



    /**
     * 图片剪裁，缩放后截取中心区域
     *
     * @param src 原始图片
     * @param w 图片宽
     * @param h 图片高
     * @return the bitmap
     */
    public static Bitmap cutPic(Bitmap src, int w, int h) {
        // A null source gives null rather than an exception.
        if (src == null) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // transform scales the source to cover w x h and crops the centre, so on success the
            // result is exactly w x h.
            bitmap = ImageUtils.transform(src, w, h);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "剪裁图片内存溢出，直接返回剪裁前图片", e);
            // On out-of-memory the uncropped source is returned, so callers cannot assume the
            // result has the requested size.
            bitmap = src;
        }
        return bitmap;
    }

    /**
     * 获取指定路径的图片的缩略图 .
     *
     * @param pathName 图片路径
     * @param size 缩略图的最大边长
     * @param size2 未使用
     * @return 返回图片缩略图
     */
    public static Bitmap decodeThumbBitmapForFile(String pathName, int size, int size2) {
        // Two-pass decode: the bounds-only pass fills outWidth/outHeight, computeScale turns size
        // into an even sample factor treating it as a maximum side, and the second pass decodes
        // the pixels.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(pathName, options); // 获取原始图片的基本信息
        options.inSampleSize = computeScale(options, size);
        options.inJustDecodeBounds = false;
        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, which suits opaque photo
        // thumbnails.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return NBSBitmapFactoryInstrumentation.decodeFile(pathName, options);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素).<br/>
     *
     * @param context the context
     * @param dpValue bp的值
     * @return 转换后的px值
     */
    public static int dip2px(Context context, float dpValue) {
        // density ignores the user font scale. Storing it in mDensity makes px2dip divide
        // by the same factor.
        final float scale = context.getResources().getDisplayMetrics().density;
        mDensity = scale;
        // Adding 0.5 before truncating rounds positive values to nearest, e.g. 10dp at density
        // 2.75 gives 27.5 + 0.5, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 转化<code>Drawable</code>成<code>Bitmap</code>。
     *
     * @param drawable <code>Drawable</code>对象
     * @return 转换后的<code>Bitmap</code>对象
     */
    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // The drawable must report a positive intrinsic width and height, because those values
        // size the new bitmap.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables that are not fully opaque get ARGB_8888 to keep transparency; opaque ones use
        // the smaller RGB_565.
        Bitmap bitmap =
                Bitmap.createBitmap(width, height,
                        drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888 : Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are set to the full canvas before drawing so the drawable fills the bitmap
        // instead of drawing at its previous bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Drawable转换为Bitmap
     *
     * @param drawable BitmapDrawable对象
     * @return 其中的Bitmap
     */
    public static Bitmap drawableToBitmapByBD(Drawable drawable) {
        // Precondition: drawable must be a non-null BitmapDrawable; any other type fails the cast.
        // The bitmap it holds is returned directly rather than redrawn.
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        return bitmap;
    }

    /**
     * 获取文件名字路径
     *
     * @return 字符串
     */
    public static String genProjectPath() {
        // createPath uses mkdir, so the parent of the camera temp path must already exist for this
        // to create it.
        String path = GlobalConstants.DisplayConstants.TEMP_CAMARE_PATH;
        // 确保路径已创建
        createPath(path);
        return path;
    }

    /**
     * 根据原始压缩比率及分辨率计算出相册自动备份压缩到指定大小范围的压缩比率
     *
     * @param curZoomRatio     原始压缩比率
     * @param width            图片宽
     * @param height           图片高
     * @return 压缩比率
     */
    private static double getAlbumZoomRatio(double curZoomRatio, int width, int height) {

        // Ratios here are area ratios, so each side is divided by their square root. The method
        // walks the common lengths largest first and picks the first one not above the short side
        // after the current zoom, then returns the ratio that puts the short side exactly on it.
        // Example: a 2000x1500 bitmap at 800K with a 200K target has ratio 4, giving a short side
        // of 750. On the 4:3 list, 1200, 960 and 768 are too large, 600 fits, so the ratio becomes
        // (1500/600)^2 = 6.25 and the output is 800x600.
        double result = curZoomRatio;
        double imgShortLength = Math.min(width, height);
        double imgRatio = imgShortLength / (double) Math.max(width, height);

        // 按图片宽高比选择常用的短边长度
        int[] commonImgShortLength = COMMON_OTHER_IMG_LENGTH;
        // 16:9 matching uses a much tighter tolerance than 4:3, so only near-exact 9/16 shapes
        // such as 1920x1080 (0.5625) use the 16:9 list; anything else falls back to the general
        // list.
        if (Math.abs(imgRatio - (9.0 / 16.0)) < 0.0001) {
            commonImgShortLength = COMMON_16_9_IMG_SHORT_LENGTH;
        } else if (Math.abs(imgRatio - 0.75) < 0.01) {
            commonImgShortLength = COMMON_4_3_IMG_SHORT_LENGTH;
        }
        // If no length fits, for example a scaled 4:3 short side below 480, the incoming ratio is
        // returned unchanged. With ratio 1.0 and a 1500 short side, 1200 matches and the ratio
        // becomes 1.5625, which scales the short side down to 1200.
        for (int legalShortLength : commonImgShortLength) {
            if (imgShortLength / Math.sqrt(curZoomRatio) >= legalShortLength) {
                result = Math.pow(imgShortLength / (double) legalShortLength, 2);
                break;
            }
        }
        return result;
    }

    /**
     * 获取Bitmap
     *
     * @param path 图片路径
     * @param compressQuality 最大像素点数
     * @return 图片
     */
    public static Bitmap getBitmap(String path, int compressQuality) {

        // compressQuality is used as a pixel cap. Returns null for an empty or missing path, or
        // when every decode attempt fails.
        Bitmap result = null;

        if (!(StringUtils.isEmpty(path) || !FileUtil.isFileExist(path))) {
            try {
                // 尝试次数
                int tryCount = 1;

                Options options = new Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                // 缩放因子
                options.inSampleSize = computeSampleSize(options, -1, compressQuality);
                LogUtil.d(TAG, "获取bitmap，pathFile=" + path);
                do {
                    // Retries multiply the current factor by tryCount, so the increases compound:
                    // starting at 4 they give 8, 24, then 96. tryCount starts at 1 and the loop
                    // stops at 5, so there are at most four decodes.
                    if (tryCount > 1) {
                        if (options.inSampleSize < 1) {
                            options.inSampleSize = 1;
                        }
                        options.inSampleSize = options.inSampleSize * tryCount;
                    }

                    result = getBitmap(path, options);

                    // 单独处理图片旋转
                    int degree = readPictureDegree(path);
                    if (result != null && degree % 360 != 0) {
                        result = rotaingImageView(degree, result);
                    }

                    tryCount++;
                    LogUtil.d(TAG, "尝试打开图片次数，tryCount=" + tryCount + ",压缩大小=" + options.inSampleSize);
                } while (result == null && tryCount < MAX_TRY_OPEN_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 获取Bitmap，按最大边长600缩放
     *
     * @param path 图片路径
     * @param width 未使用
     * @param height 未使用
     * @return 图片
     */
    public static Bitmap getBitmap(String path, int width, int height) {

        // Same retry-and-rotate flow as the pixel-cap overload, but the first factor comes from
        // computeScale with a fixed 600 maximum side. Returns null for an empty or missing path.
        Bitmap result = null;

        if (!(StringUtils.isEmpty(path) || !FileUtil.isFileExist(path))) {
            try {
                // 尝试次数
                int tryCount = 1;

                Options options = new Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(path, options);
                options.inJustDecodeBounds = false;
                // 缩放因子
                options.inSampleSize = computeScale(options, 600);
                LogUtil.d(TAG, "获取bitmap，pathFile=" + path);
                do {
                    if (tryCount > 1) {
                        // computeScale can return 0 for very thin images, so the factor is raised
                        // to 1 before multiplying; otherwise every retry would keep it at 0.
                        if (options.inSampleSize < 1) {
                            options.inSampleSize = 1;
                        }
                        options.inSampleSize = options.inSampleSize * tryCount;
                    }

                    result = getBitmap(path, options);

                    // 单独处理图片旋转
                    int degree = readPictureDegree(path);
                    if (result != null && degree % 360 != 0) {
                        result = rotaingImageView(degree, result);
                    }

                    tryCount++;
                    LogUtil.d(TAG, "尝试打开图片次数，tryCount=" + tryCount + ",压缩大小=" + options.inSampleSize);
                } while (result == null && tryCount < MAX_TRY_OPEN_IMAGE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 按指定的解码参数从文件读取图片
     *
     * @param path 图片路径
     * @param options 解码参数
     * @return 图片，失败返回null
     */
    private static Bitmap getBitmap(String path, Options options) {
        // Decodes with the caller's options, which may carry a sample size and config. It returns
        // null for an empty path, a missing file or an out-of-memory error, and getBitmap's retry
        // loop treats that null as a reason to downsample further.
        Bitmap bitmap = null;
        if (StringUtils.isNotEmpty(path)) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(path);
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
            } catch (FileNotFoundException e) {
                LogUtil.e(TAG, "没有文件，pathFile=" + path, e);
            } catch (OutOfMemoryError e) {
                // -1 marks a length that could not be read; it only appears in the log.
                long length = -1L;
                if (is != null) {
                    try {
                        length = is.available();
                    } catch (IOException e1) {
                        LogUtil.e(TAG, e1.toString(), e1);
                    }
                }
                LogUtil.e(TAG, "获取图片内存溢出，option=" + options.inSampleSize + ",length=" + length);
            } finally {
                // The stream is closed on every path, including after an out-of-memory error.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        LogUtil.e(TAG, "close InputStream is Error", e);
                    }
                }
            }
        }
        return bitmap;
    }

    /**
     * 获取本地路径或者下载路径
     * 
     * @param key 云端文件信息
     * @return 存在的文件路径，都不存在返回null
     */
    private static String getCloudFilePath(CloudFileInfoModel key) {
        // The download copy is preferred over the upload source; key must be non-null, and null is
        // returned when neither file exists.
        if (FileUtil.isFileExist(key.getDownloadPath(true))) {
            return key.getDownloadPath(true);
        }

        if (FileUtil.isFileExist(key.getUploadPath())) {
            return key.getUploadPath();
        }

        return null;
    }

    /**
     * 获取屏幕的分辨率密度值. <br/>
     *
     * @return the density
     */
    public static float getDensity() {
        // Returns 160.0f until dip2px or setDensity stores a display density; after that it
        // returns the stored value.
        return mDensity;
    }

    /**
     * The key hashes the path joined with the last-modified time, so the same file gets a new id
     * after it is modified.
     */
    public static String getItemId(String path, long lastMod) {
        return MD5.getMD5String(path + lastMod);
    }

    /**
     * The first encode at quality 80 only measures the size. The loop then starts again at 100 and
     * steps down by 10 until the output is no more than 30K by integer KB, so anything under 31744
     * bytes passes. The last try is quality 0; after it quality is -10 and the loop ends whatever
     * the size. The result is a new bitmap decoded from the JPEG bytes, without alpha, and b is
     * left for the caller.
     */
    public static Bitmap getPic(Bitmap b) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 80, os);
        int quality = 100;
        while (os.toByteArray().length / 1024 > 30 && quality >= 0) {
            os.reset();
            b.compress(Bitmap.CompressFormat.JPEG, quality, os);
            quality -= 10;
        }
        ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, null, null);
        return bitmap;
    }

    /**
     * 获得屏幕宽度和高度
     *
     * @param activity Activity
     */
    public static void getScreenMetrics(Activity activity) {
        // Writes the public static screen fields; code reading them before this runs sees 0.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
    }

    /**
     * 获取图片的缩略图. <br/>
     * <li>按文件大小每300K缩小2倍进行采样
     *
     * @param imagePath 图片的路径
     * @return the thumbnail
     */
    public static Bitmap getThumbnail(String imagePath) {
        // Returns null for an empty path, a missing file or an out-of-memory error while decoding.
        if (StringUtils.isEmpty(imagePath)) {
            return null;
        }
        Bitmap returnbitmap = null;
        File imageFile = new File(imagePath);
        if (!imageFile.exists()) {
            return null;
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The integer division happens before doubling. Files under 300K give 0, which the
            // decoder treats as full size; 300K to 599K give 2, 600K to 899K give 4, and 1000K
            // gives 6. The sample factor depends on file size, not on pixel dimensions.
            opts.inSampleSize = (int) ((imageFile.length() / (300 * 1024)) * 2);
            returnbitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, opts);
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "图片缩略图获取内存溢出", e);
        }
        return returnbitmap;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param activity Activity
     * @return int
     */
    public static int getWidthPixels(Activity activity) {
        // Same metrics query as getScreenMetrics, but it only returns the width and leaves the
        // static fields untouched.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        return width;
    }

    /**
     * 根据路径压缩图片，返回压缩后的路径<br/>
     * <li>根据本地图片路径创建一个bitmap, 判断bitmap是否超过目标大小,按比例缩放并保存新图片.<br/>
     * <li>saveBitmap()保存压缩图片.<br/>
     *
     * @param image 上传的图片路径
     * @param fileName the file name
     * @param qualityCompressThreshold 目标大小(K)
     * @param compressQualityPixel 最大像素点数
     * @param compressQuality 图片压缩质量
     * @param quality 画质
     * @return 缩略图路径
     */
    private static synchronized String imageZoom(String image, String fileName, int qualityCompressThreshold, int compressQualityPixel, int compressQuality, int quality) {
        // 目标大小
        int maxSize = qualityCompressThreshold;
        // Synchronized on the class together with zoomImage and the thumbnail savers, so only one
        // compression runs at a time. Flow: decode within the pixel cap, encode to memory to
        // measure the size, derive an area ratio, scale and save or save directly, then copy EXIF
        // tags (orientation excluded) onto the output. Example: a decoded 2000x1500 bitmap that
        // encodes to 1200K against a 300K target gives ratio 4, so each side is halved to
        // 1000x750.
        int MAX_PIX = compressQualityPixel;
        int quality_config = compressQuality;
        int quality_type = quality;
        // 压缩图片，获取路径
        String path = image;
        // An empty input is returned as is, and so is the original path when the decode below
        // yields null.
        if (StringUtils.isEmpty(image)) {
            return path;
        }

        Bitmap tempResult = null;
        ByteArrayOutputStream os = null;
        double zoomRatio = 1.0;
        try {
            // 获取图片
            tempResult = getBitmap(image, MAX_PIX);
            if (null == tempResult) {
                return path;
            }

            os = new ByteArrayOutputStream();

            // 原始大小
            tempResult.compress(Bitmap.CompressFormat.JPEG, quality_config, os);
            double oldSize = os.toByteArray().length / 1024.0;
            try {
                os.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e.toString(), e);
            }
            // Album mode always takes the scaling branch, even under the target, so
            // getAlbumZoomRatio can snap the short side; when the size is under the target the
            // ratio starts at 1.0.
            if (oldSize > maxSize || quality_type == QUALITY_ALBUM) {
                // File size is treated as proportional to pixel count, so the KB ratio is an area
                // ratio and each side is later divided by its square root.
                if(oldSize > maxSize) {
                    zoomRatio = oldSize / maxSize;
                }
                int oldWidth = tempResult.getWidth();
                int oldHeight = tempResult.getHeight();
                if (quality_type == QUALITY_ALBUM) {
                    zoomRatio = getAlbumZoomRatio(zoomRatio, oldWidth, oldHeight);
                }
                double zoomWidth = oldWidth / Math.sqrt(zoomRatio);
                double zoomHeight = oldHeight / Math.sqrt(zoomRatio);
                // zoomImage saves the scaled copy under fileName in the compress directory and
                // returns that path; the EXIF tags are copied from the source image onto it next.
                path = zoomImage(tempResult, zoomWidth, zoomHeight, image, fileName, quality_config);
            } else {
                // 不进行缩放
                path = saveBitmap(tempResult, fileName, quality_config);
            }
            // 保存图片的exif信息
            saveExifinfo(image, path, false);

        } catch (OutOfMemoryError e) {
            // 析出异常
            LogUtil.e(TAG, "压缩图片内存溢出", e);
        } finally {
            // 释放资源
            if (null != tempResult && !tempResult.isRecycled()) {
                // The decoded bitmap is only freed here, after saving. zoomImage may already have
                // recycled it when the scale was 1, which is why isRecycled is checked first.
                tempResult.recycle();
            }
            if(os != null) {
                try {
                    // Closing a ByteArrayOutputStream a second time has no effect; this covers
                    // paths where the first close was skipped by an error.
                    os.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.toString(), e);
                }
            }
        }
        return path;
    }

    /**
     * Returns the lowercase hex MD5 of the UTF-8 bytes, 32 characters long. A null input throws
     * inside the try and yields null.
     */
    public static String md5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(
                    string.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }

        if (hash.length > 0) {
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // Bytes below 0x10 get a leading zero so each byte is always two characters, e.g.
                // 0x0a becomes "0a" instead of "a".
                if ((b & 0xFF) < 0x10)
                    hex.append("0");
                hex.append(Integer.toHexString(b & 0xFF));
            }
            return hex.toString();
        }
        return null;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp<br/>.
     *
     * @param context the context
     * @param pxValue px
     * @return the int
     */
    public static int px2dip(Context context, float pxValue) {
        // Divides by the stored mDensity instead of reading the context, so the result follows the
        // last dip2px or setDensity call. Example: 28px at density 2.75 gives 10.18 + 0.5, so
        // 10dp.
        return (int) (pxValue / mDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp<br/>.
     *
     * @param context the context
     * @param pxValue px
     * @return 转换后的sp值
     */
    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale, so the same pixels give fewer sp when
        // fonts are enlarged. Example: 42px at a scaled density of 3.0 gives 14sp.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据路径查询图片.
     *
     * @param context the context
     * @param uri 图片路径
     * @return the string
     */
    public static String queryImageByUri(Context context, Uri uri) {
        // Only the file-path column is requested; the query must return at least one row for the
        // read to succeed.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor =
                context.getContentResolver().query(uri, proj, null, null, null);
        try {
            actualimagecursor.moveToFirst();
            String img_path =
                    actualimagecursor.getString(actualimagecursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            return img_path;
        } finally {
            // The cursor is closed in finally, so it is released even when the column lookup or
            // read throws.
            actualimagecursor.close();
        }
    }

    /**
     * 读取资源图片. <br/>
     * <li>打开raw资源的输入流，以RGB_565解码。<br/>
     *
     * @param context 访问当前程序的上下文
     * @param resId the res id
     * @return 读取成功后的图片
     */
    public static Bitmap readBitMap(Context context, int resId) {
        // The resource is decoded as RGB_565 at 2 bytes per pixel; the purgeable and
        // input-shareable flags are set on the same options.
        Options opt = new Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return NBSBitmapFactoryInstrumentation.decodeStream(is, null, opt);
        } finally {
            try {
                // The raw resource stream is closed after decoding, even if decoding throws.
                is.close();
            } catch (IOException e) {
                LogUtil.e(TAG, e.toString(), e);
            }
        }
    }

    /**
     * 读取一个图片文件的旋转角度.
     *
     * @param path 图片路径
     * @return 读取图片旋转角度
     */
    public static int readPictureDegree(String path) {
        // Maps the EXIF orientation to clockwise degrees 0, 90, 180 or 270. Mirrored or transposed
        // orientations, files without EXIF and read errors all give 0, so callers skip rotation
        // for them.
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface mExifInterface = new ExifInterface(path);
            int orientation =
                    mExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    break;
                default:
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "readPictureDegree", e);
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 重新调清图片大小.
     *
     * @param PicPath 图片路径
     * @return bitmap
     * @throws IOException Signals that an I/O exception has occurred.
     */
    public static Bitmap revitionImageSize(String PicPath) throws IOException {
        // The bounds pass consumes the stream, so it is closed and a fresh stream is opened for
        // the pixel decode. A missing file throws FileNotFoundException to the caller.
        BufferedInputStream in =
                new BufferedInputStream(new FileInputStream(new File(PicPath)));
        // 获得图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        in.close();
        // Finds the smallest power of two that brings both sides to 1000 or less. Example:
        // 4000x3000 shifts to 2000x1500 at i=1 and to 1000x750 at i=2, so the sample factor is 4.
        int i = 0;
        while (true) {
            if (options.outWidth >> i <= 1000 && options.outHeight >> i <= 1000) {
                break;
            }
            i++;
        }
        in = new BufferedInputStream(new FileInputStream(new File(PicPath)));
        options.inSampleSize = (int) Math.pow(2.0D, i);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * 旋转图片的角度.
     *
     * @param angle 图片选择的角度参考值
     * @param bitmap 源bitmap
     * @return the bitmap
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        // The rotation is about the origin, and createBitmap fits the result to the rotated
        // bounds, so 90 and 270 degrees swap width and height. Filtering smooths the resampled
        // pixels, and the source bitmap stays with the caller.
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * 将图片以JPEG格式保存到压缩图片目录
     *
     * @param bitmap 要保存Bitmap
     * @param fileNmae 要保存的文件名
     * @param quality_config the quality
     * @return 保存后的路径
     */
    private static String saveBitmap(Bitmap bitmap, String fileNmae, int quality_config) {
        // 创建文件夹
        if (!FileUtil.createDir(DisplayConstants.TEMP_COMPRESS_IMAGE)) {
            // Null is returned only when the compress directory cannot be created; imageZoom
            // passes that null on as its result.
            return null;
        }
        // fileNmae is appended without a separator, so the directory constant must end with one.
        // The path is returned whatever the write outcome; write failures are only logged.
        String pathFile = null;
        pathFile = DisplayConstants.TEMP_COMPRESS_IMAGE + fileNmae;
        // 将Bitmap保存到指定位置
        File file = new File(pathFile);
        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing file with the same name, so repeated calls
            // with one fileNmae overwrite the earlier output.
            fos = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality_config, fos)) {
                fos.flush();
            }
        } catch (FileNotFoundException e) {
            LogUtil.e(TAG, e.toString(), e);
        } catch (IOException e) {
            LogUtil.e(TAG, e.toString(), e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.e(TAG, e.toString(), e);
                }
            }
        }
        return pathFile;
    }

    /**
     * 保存原图对应的缩略图
     *
     * @param file 保存的文件
     * @param picPath the pic path
     * @param targetWidth 目标宽度，0或-1时使用默认尺寸
     * @param targetHeight 目标高度
     */
    public static synchronized void saveBreviaryPic(File file, String picPath, int targetWidth,
            int targetHeight) {
        // A width of 0 or -1 selects the 210x187 default; height is taken from targetHeight only
        // when a custom width is given.
        int width = DEFAULT_THUMBNAIL_WIDTH;
        int height = DEFAULT_THUMBNAIL_HEIGHT;
        if (targetWidth != 0 && targetWidth != -1) {
            width = targetWidth;
            height = targetHeight;
        }

        // The target area becomes a pixel cap. Example: 210*187 = 39270 against a 4000x3000 source
        // gives sqrt(305.6) = 17.5, so 18, which rounds to a multiple of 8, 24, and decodes about
        // 166x125, already rotated per EXIF.
        int maxPixInScreen = width * height;
        Bitmap b = null;
        try {
            b = getBitmap(picPath, maxPixInScreen);
            if (b == null) {
                return;
            }

            // The file's parent directory and name are passed separately to the external saver.
            ImageUtil.saveBitmap(b, file.getParent(), file.getName());
            // The thumbnail is not returned, so it is recycled once saved; failures are only
            // logged and the method returns normally.
            if (!b.isRecycled()) {
                b.recycle();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "内存溢出: " + e.toString(), e);
        } catch (Exception e) {
            LogUtil.e(TAG, "生成缩略图出错: " + e.toString(), e);
        }
    }

    /**
     * 保存原图对应的缩略图
     *
     * @param file 保存的文件
     * @param picPath the pic path
     * @param targetWidth 目标宽度，0或-1时使用默认尺寸
     * @param targetHeight 目标高度
     */
    public static synchronized void saveBreviaryPic2(File file, String picPath, int targetWidth,
            int targetHeight) {
        // Same default rule as saveBreviaryPic, but sampling goes through
        // decodeThumbBitmapForFile, where width acts as a maximum side and no EXIF rotation is
        // applied. Example: 4000x3000 with width 210 gives ratios 19 and 14, keeps 14 (already
        // even) and decodes about 286x214.
        int width = DEFAULT_THUMBNAIL_WIDTH;
        int height = DEFAULT_THUMBNAIL_HEIGHT;
        if (targetWidth != 0 && targetWidth != -1) {
            width = targetWidth;
            height = targetHeight;
        }

        Bitmap b = null;
        try {
            b = decodeThumbBitmapForFile(picPath, width, height);
            if (b == null) {
                return;
            }

            // The decoded thumbnail is saved under the file's parent and name, then recycled
            // because it is not returned.
            ImageUtil.saveBitmap(b, file.getParent(), file.getName());
            if (!b.isRecycled()) {
                b.recycle();
            }
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "内存溢出: " + e.toString(), e);
        } catch (Exception e) {
            LogUtil.e(TAG, "生成缩略图出错: " + e.toString(), e);
        }
    }

    /**
     * 保存图片Exif信息
     *
     * @param fileFrom 作为信息读取的图片路径
     * @param fileTo 被保存信息的路径
     * @param hasOrientationExif 是否支持旋转
     */
    @SuppressLint("InlinedApi")
    private static void saveExifinfo(String fileFrom, String fileTo, boolean hasOrientationExif) {
        // Copies selected EXIF tags from fileFrom onto fileTo and writes them. Tags absent in the
        // source are skipped so they don't blank the destination, and orientation is copied only
        // when hasOrientationExif is true. imageZoom passes false because getBitmap already
        // rotated the pixels, and copying the tag would make viewers rotate the image a second
        // time.
        LogUtil.e(TAG, "saveExifinfo:" + fileFrom + "TO:" + fileTo);
        // 将信息保存到压缩后的文件中
        try {
            ExifInterface oldExif = new ExifInterface(fileFrom);
            ExifInterface newExif = new ExifInterface(fileTo);
            // Both files are opened before this check, so an unreadable source or destination
            // fails with IOException even on early platforms.
            if (VERSION.SDK_INT < 5) {
                return;
            }
            // Version gates: API 11+ copies ISO, f-number and exposure time; API 9+ copies GPS
            // altitude; API 8+ copies GPS processing method, date, time and focal length. The
            // remaining tags are copied on every version.
            if (VERSION.SDK_INT >= 11) {
                if (oldExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS) != null) {
                    newExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS,
                            oldExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_F_NUMBER) != null) {
                    newExif.setAttribute(ExifInterface.TAG_F_NUMBER,
                            oldExif.getAttribute(ExifInterface.TAG_F_NUMBER));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) != null) {
                    newExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME,
                            oldExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
                }
            }
            if (VERSION.SDK_INT >= 9) {
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE,
                            oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF,
                            oldExif.getAttribute(ExifInterface.TAG_GPS_ALTITUDE_REF));
                }
            }
            if (VERSION.SDK_INT >= 8) {
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD,
                            oldExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP,
                            oldExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null) {
                    newExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP,
                            oldExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
                }
                if (oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) != null) {
                    newExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH,
                            oldExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
                }
            }
            if (oldExif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
                newExif.setAttribute(ExifInterface.TAG_DATETIME,
                        oldExif.getAttribute(ExifInterface.TAG_DATETIME));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_FLASH) != null) {
                newExif.setAttribute(ExifInterface.TAG_FLASH,
                        oldExif.getAttribute(ExifInterface.TAG_FLASH));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE,
                        oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF,
                        oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE,
                        oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF,
                        oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) != null) {
                newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
                        oldExif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) != null) {
                newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
                        oldExif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_MAKE) != null) {
                newExif.setAttribute(ExifInterface.TAG_MAKE,
                        oldExif.getAttribute(ExifInterface.TAG_MAKE));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_MODEL) != null) {
                newExif.setAttribute(ExifInterface.TAG_MODEL,
                        oldExif.getAttribute(ExifInterface.TAG_MODEL));
            }
            if (hasOrientationExif && oldExif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
                newExif.setAttribute(ExifInterface.TAG_ORIENTATION,
                        oldExif.getAttribute(ExifInterface.TAG_ORIENTATION));
            }
            if (oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE) != null) {
                newExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE,
                        oldExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
            }
            // Nothing reaches fileTo until this call rewrites it; an IOException here or earlier
            // is only printed.
            newExif.saveAttributes();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片(jpg格式)到sd卡
     *
     * @param bmp 保存的bitmap
     * @param filepath the filepath
     * @param filename the filename
     */
    public static void savePhotoToSDCard(Bitmap bmp, String filepath, String filename) {
        // When storage is not mounted the method does nothing and reports nothing.
        if (checkSDCardAvailable()) {
            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // ".jpg" is always appended, so filename should not carry the extension; an existing
            // file with that name is overwritten.
            File file = new File(filepath, filename + ".jpg");
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // The stream is opened before this check, so a null bitmap still leaves an empty
                // file behind.
                if (null != bmp) {
                    if (bmp.compress(CompressFormat.JPEG, 100, fos)) {
                        fos.flush();
                    }
                }
            } catch (FileNotFoundException e) {
                // A failed open or write deletes the file so no partial image is left.
                file.delete();
                e.printStackTrace();
            } catch (IOException e) {
                file.delete();
                e.printStackTrace();
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 设置屏幕的分辨率密度值.
     *
     * @param density the new density
     */
    public static void setDensity(float density) {
        // Overrides the value px2dip divides by and getDensity returns.
        mDensity = density;
    }

    /**
     * Only album mode can return true. Album images are processed unless their short side equals a
     * common length for their aspect ratio, and result starts as true so a failed bounds read also
     * means process. Example: 1920x1080 has ratio 0.5625, uses the 16:9 list and matches 1080, so
     * false; 4000x3000 uses the 4:3 list and 3000 matches nothing, so true.
     */
    private static boolean shouldProcessImage(String srcPath, int quality) {

        if (quality == QUALITY_ALBUM) {
            boolean result = true;

            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                NBSBitmapFactoryInstrumentation.decodeFile(srcPath, options);

                int height = options.outHeight;
                int width = options.outWidth;

                // 图片短边
                exit:
                {
                    // The labeled block lets the first match leave both the loop and the block in
                    // one step.
                    int imgShortLength = Math.min(width, height);
                    int imgLength = Math.max(width, height);
                    double imgRatio = imgShortLength / (double) imgLength;

                    // 短边已是常用长度的图片无需处理
                    int[] commonImgShortLength = COMMON_OTHER_IMG_LENGTH;
                    if (Math.abs(imgRatio - (9.0 / 16.0)) < 0.0001) {
                        commonImgShortLength = COMMON_16_9_IMG_SHORT_LENGTH;
                    } else if (Math.abs(imgRatio - 0.75) < 0.01) {
                        commonImgShortLength = COMMON_4_3_IMG_SHORT_LENGTH;
                    }
                    for (int legalShortLength : commonImgShortLength) {
                        if (imgShortLength == legalShortLength) {
                            result = false;
                            break exit;
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
        return false;
    }

    /**
     * 对图片进行裁剪<br/>
     * <li>裁剪图片成中心位置
     *
     * @param src 原始图片
     * @param w 图片宽
     * @param h 图片高
     * @return the bitmap
     */
    private static Bitmap transform(Bitmap src, int w, int h) {
        // Uses the larger of the two scale factors so the scaled image covers w x h, then crops
        // the centre. Example: 400x300 to 100x100 gives sx 0.25 and sy 0.333; the source is wider
        // (1.33 > 1), so both become 0.333, giving 133x100, and the crop starts at x = 33/2 = 16.
        float fwidth = src.getWidth();
        float fheight = src.getHeight();
        float fw = w;
        float fh = h;
        Matrix m = new Matrix();
        float sx = fw / fwidth;
        float sy = fh / fheight;
        if (fwidth / fheight > fw / fh) {
            sx = sy;
        } else {
            sy = sx;
        }
        m.setScale(sx, sy);
        Bitmap out =
                Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
                        m, true);
        // The overflow on each side is halved to centre the crop; max with 0 keeps the offset from
        // going negative.
        int dx = Math.max(0, out.getWidth() - w);
        int dy = Math.max(0, out.getHeight() - h);
        Bitmap bitmap = Bitmap.createBitmap(out, dx / 2, dy / 2, w, h);
        // createBitmap can return the same instance it was given, so the intermediate is recycled
        // only when it is neither the source nor the returned crop.
        if ((out != bitmap) && (out != src)) {
            out.recycle();
        }
        return bitmap;
    }

    /**
     * 将指定 bitmap按比例缩放后写入到指定路径及文件名 并且返回缩放后的bitmap.<br/>
     *
     * @param b 指定bitmap
     * @param file 指定写入文件
     * @param targetWidth 写入的宽
     * @param targetHeight 写入的高
     * @return 返回转换后的bitmap.
     */
    public static Bitmap writePicToFile(Bitmap b, File file, int targetWidth, int targetHeight) {
        // Width 0 or -1 selects the 210x187 default; height is taken from targetHeight only with a
        // custom width.
        int width = DEFAULT_THUMBNAIL_WIDTH;
        int height = DEFAULT_THUMBNAIL_HEIGHT;
        if (targetWidth != 0 && targetWidth != -1) {
            width = targetWidth;
            height = targetHeight;
        }

        Bitmap bitmap = null;
        if (b == null) {
            return null;
        }
        try {
            float fwidth = b.getWidth();
            float fheight = b.getHeight();
            float fw = width;
            float fh = height;
            Matrix m = new Matrix();
            float sx = fw / fwidth;
            float sy = fh / fheight;
            // Same cover-scale rule as transform but without cropping, so one side exceeds the
            // target. Example: 400x300 to 210x187 uses 0.623 on both axes, giving about 249x187.
            if (fwidth / fheight > fw / fh) {
                sx = sy;
            } else {
                sy = sx;
            }
            m.setScale(sx, sy);
            bitmap =
                    Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(),
                            m, true);

            // The scaled bitmap is saved and also returned, so the caller owns it; an
            // out-of-memory error while scaling returns null, and b is never recycled here.
            ImageUtil.saveBitmap(bitmap, file.getParent(), file.getName());
        } catch (OutOfMemoryError e) {
            LogUtil.e(TAG, "剪裁图片内存溢出，直接返回剪裁前图片", e);
        }
        return bitmap;

    }

    /**
     * Scales bit on each axis to the requested size, saves the copy through saveBitmap, and
     * returns the saved path or null. Example: 2000x1500 toward 1000.0x750.0 uses a factor of 0.5
     * on both axes. When the factor is 1, as for an album image already at a common length,
     * createBitmap can return bit itself, so the recycle below can free the caller's bitmap;
     * imageZoom checks isRecycled for that reason.
     */
    private static synchronized String zoomImage(Bitmap bit, double zoomWidth, double zoomHeight,
            String oldPath, String fileNmae, int quality_config) throws OutOfMemoryError {
        // 获得图片的宽高
        float width = bit.getWidth();
        float height = bit.getHeight();
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale((float) zoomWidth / width, (float) zoomHeight / height);
        // 得到新的图片
        Bitmap result =
                Bitmap.createBitmap(bit, 0, 0, (int) width, (int) height, matrix, true);
        // The scaled copy is saved with the caller's JPEG quality; its path is the only result
        // kept.
        String imagePath = saveBitmap(result, fileNmae, quality_config);
        // 释放资源
        if (null != result && !result.isRecycled()) {
            result.recycle();
        }
        return imagePath;
    }

    /**
     * 根据文件路劲计算文件的ID
     * 
     * @param path 文件路径
     * 
     * @return 文件ID，文件不存在时返回原路径
     */
    public static String getItemId(String path) {
        // An empty path gives "" and a missing file gives the path itself. Only existing files get
        // a hashed id, built from the absolute path and the last-modified time.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (file.exists()) {
            return getItemId(file.getAbsolutePath(), file.lastModified());
        }
        return path;
    }

    /*
     * 图片压缩方法实现
     * 
     * @param image
     * 
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);// 先以80的质量压缩，把压缩后的数据存放到baos中
        // Although the probe used 80, the loop starts again at 100, so an image over 100K at 80 is
        // re-encoded at 100 first. The last attempt is quality 0; then options becomes -10 and the
        // loop ends whatever the size.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // The result is a new bitmap decoded from the JPEG bytes, so it has no alpha; image is
        // left for the caller to recycle.
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
        return bitmap;
    }
}
