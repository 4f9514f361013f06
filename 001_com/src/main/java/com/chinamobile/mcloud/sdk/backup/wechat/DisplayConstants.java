/*
 * Shared constants for the display and backup screens: integer state codes, file-extension lists,
 * intent extra keys, a MediaStore projection, cache directory paths under external storage, and
 * one mutable pair of widths. The paths and the software-type map are fixed once, when the class
 * is first loaded. The local image width stays 0 until setWidth is called, and getLocImageWidth
 * then returns the value setWidth derived.
 */
package com.chinamobile.mcloud.sdk.backup.wechat;

import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseArray;

/**
 * <li>文件名称: DisplayConstants.java</li>
 */
public final class DisplayConstants
{
    
    /**
     * Private so that a class holding only static members cannot be instantiated.
     */
    private DisplayConstants()
        {
        }
    
    /**
     * State codes are plain ints and some share a value: STATE_SELECT equals STATE_SELECTED (2),
     * STATE_DISPLAY_CLOUD equals STATE_UNSELECT (1), and STATE_LOAD_DOWNLOAD_SUCESS equals
     * STATE_TIME_OUT (37). A comparison cannot tell the two members of a pair apart, and one
     * switch cannot list both of them as case labels.
     */
    public static final int STATE_SHOW = 0;
    
    public static final int STATE_UNSELECT = 1;
    
    public static final int STATE_SELECTED = 2;
    
    public static final int STATE_SELECT = 2;
    
    public static final int STATE_DELETE = 5;
    
    public static final int STATE_LOADING = 6;
    
    public static final int STATE_LOAD_FAIL = 21;
    
    public static final int STATE_LOAD_SUCCEED = 7;
    
    public static final int STATE_DELETE_SUCCEED = 20;
    
    public static final int STATE_DOWN = 3;
    
    public static final int STATE_DOWNING = 4;
    
    public static final int STATE_ERROR = 10;
    
    public static final int STATE_UNLOAD = 11;
    
    public static final int STATE_GET_DOWN = 12;
    
    public static final int STATE_UPLOAD = 13;
    
    public static final int STATE_UPLOADING = 14;
    
    public static final int STATE_UPLOAD_SUCCEED = 15;
    
    public static final int STATE_LOAD_IMAGE_FAIL = 17;
    
    public static final int STATE_LOAD_IMAGE_FINISH = 24;
    
    public static final int STATE_LOAD_IMAGE_PART_FINISH = 25;
    
    public static final int STATE_IMAGE_CACHE = 32;
    
    public static final int STATE_REFRESH_SUCESS = 33;
    
    public static final int STATE_TASK_FAIL_CLOUD = 36;
    
    public static final int STATE_TIME_OUT = 37;
    
    public static final int STATE_CALENDAR_SYNC_SUCCESS = 39;
    
    public static final int STATE_LOAD_DOWNLOAD_SUCESS = 37;
    
    public static final int STATE_DOWN_FAIL = 22;
    
    public static final int STATE_UPLOAD_FAIL = 23;
    
    public static final int STATE_APP_BACKUP = 29;
    
    public static final int STATE_DELETE_FAIL = 40;
    
    public static final int STATE_APP_INSTALL = 30;
    
    public static final int STATE_DISPLAY_CLOUD = 1;
    
    public static final int STATE_TASK_FAIL_LOCAL = 103;
    
    public static final int STATE_DISPLAY_LOCAL = 101;
    
    public static final int CHANGE_DISPLAY_TYPE = 38;
    
    public static final int FILE_IMAGE = 126;
    
    public static final int VIEW_SHOW = 1;
    
    public static final int VIEW_OP = 2;
    
    public static final int LOC_SHOW = 2;
    
    public static final int NET_SHOW = 1;
    
    // 这里定义了手机端所支持的视频格式
    public static final String[] VIDEO_TYPES = new String[] { "m4v", "Avi", "mpeg", "mpg", "dat", "divx", "xvid", "rm",
            "rmvb", "mov", "qt", "asf", "wmv", "navi", "vob", "3gp", "mp4", "flv", "avs", "mkv", "ogm", "ts", "tp",
            "nsv" };
    
    /**
     * These entries keep the leading dot and mix case (".Bmp", ".PCx"), while the video list holds
     * bare names such as "Avi", so each list needs its own extension handling when a file name is
     * matched against it.
     */
    public static final String[] IMAGE_TYPES = new String[] { ".Bmp", ".iff", ".ilbm", ".tiff", ".tif", ".png", ".gif",
            ".jpeg", ".jpg", ".mng", ".xpm", ".psp", ".xcf", ".PCx", ".ppm", ".dxf", ".cdr" };
    
    public static final String IMAGE_TPATH = ".png";
    
    public static final String THUMBNAIL_IMAGE_PATHNAME = "tempImage1";
    
    // 安装包类型
    public static final String APK = ".apk";
    
    public static final String INTENT_SHOW_IMAGE = "intent_show_image";
    
    public static final String INTENT_IMAGE_ID = "image_id";
    
    public static final String INTENT_IMAGE_PATH = "image_path";
    
    public static final String INTENT_IMAGE_THUMBNAIL = "image_thumbnail";
    
    public static final String INTENT_IMAGE_POSTION = "image_postion";
    
    /**
     * Column projection for a MediaStore video query: file path, row id, display name and MIME
     * type, in that order, so cursor column indexes 0 to 3 follow this array.
     */
    public static final String[] VIDEO_SEARCH_SQL = new String[] { MediaStore.Video.Media.DATA,
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.MIME_TYPE };
    
    /**
     * 定义了软件的类型 1：apk类型
     */
    public static final SparseArray<String> SOFTWARE_TYPES = new SparseArray<String>();
    
    /**
     * Static initializers run in text order, so the map above already exists when this block puts
     * key 1 mapped to APK.
     */
    static
    {
        SOFTWARE_TYPES.put(1, APK);
    }
    
    /**
     * Built once at class load from the external storage root. Unlike the other paths this one has
     * no trailing slash, so a file name joined to it needs its own separator.
     */
    public static final String TEMP_PATH = Environment.getExternalStorageDirectory() + "/M_Cloud/temp";
    
    public static final String MCLOUD_PATH = Environment.getExternalStorageDirectory() + "/M_Cloud/";
    
    // 本地图片缓存路径
    public static final String TEMP_LOC_IMAGE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp/image/";
    
    // 传输图片缓存路径
    public static final String TEMP_TRANSFER_IMAGE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/transfer/image/";

    public static final String TEMP_QUCIK_IMAGE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp/qimage/";
    // 本地视频缓存路径
    public static final String TEMP_VIDEO_IMAGE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp/video/";

    // 压缩图片缓存路径
    public static final String TEMP_COMPRESS_IMAGE = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp_compress/";
    
    // 本地应用缓存路径
    public static final String TEMP_SOFTWARE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp/package/";
    
    // 云端大图缓存路径
    public static final String TEMP_CLOUD_BIG_IMAGE_PATH = Environment.getExternalStorageDirectory() +
            "/M_Cloud/temp/bigcloudimage/";
    
    // 窗口宽度，以及据此计算的本地图片显示宽度
    private static int windowWidth = 0;
    
    private static int locImageWidth = 0;
    
    /**
     * Stores the window width and recomputes the local image width from it; getLocImageWidth
     * returns 0 until this has been called once.
     */
    public static void setWidth(int width)
    {
        
        windowWidth = width;
        // Both terms use integer division: a 1080-pixel window gives 360 - 108 = 252, and 720
        // gives 240 - 72 = 168. Any width below 3 gives 0.
        locImageWidth = windowWidth / 3 - windowWidth / 10;
    }
    
    /**
     * @return 返回 locImageWidth
     */
    public static int getLocImageWidth()
    {
        return locImageWidth;
    }
    
}
