/*
 * Resolves, and usually creates, the directories the app stores data in. The main getters first
 * settle an environment value: 1 for the ChannelUtils channels "devexperience" or "experience",
 * otherwise 0. A non-negative integer in the environmentConfig data-dir file overrides it, and any
 * read or parse error forces 0. Environment 0 selects a "release" subtree and any other value a
 * "dev" subtree under the app-specific external files dir. If that dir is unavailable, they fall
 * back to a fixed path on mounted shared storage, or return null. Other methods return platform
 * directories directly, build fixed paths, or clear cached portrait files.
 */
package com.obvalin.rongfly.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obvalin.androidbase.utils.file.FileUtil;
import com.obvalin.androidbase.utils.log.LogObvalin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * 配置文件路径获取
 *
 */
public class StorageUtils {

    public static final String DOWN_THUMB_LOW = "/thumb?thumb=thumb-low";
    public static final String DOWN_THUMB_WEAK = "/thumb?thumb=thumb-weak";

    private static final String TAG = "RF_Utils_StorageUtils";

    /**
     * The plain names below are relative directory names passed to getExternalFilesDir or used as
     * dirType. The paths starting with a slash are appended to the shared storage root in the null
     * fallbacks.
     */
    public static final String DIRECTORY_DATABSE = "database";
    public static final String DIRECTORY_SP = "spconfig";
    public static final String DIRECTORY_DEV = "dev";
    public static final String DIRECTORY_RELEASE = "release";
    /**
     * Name of the data-dir file whose text, when it is a non-negative integer, chooses between the
     * release and dev subtrees.
     */
    public static final String DIRECTORY_ENVIRONMENTCONFIG = "environmentConfig";
    public static final String DIRECTORY_VERSIONCONFIG = "versionConfig";
    public static final String DIRECTORY_UPLOAD_IMAGES = "uploadimages";
    public static final String DIRECTORY_DOWNLOAD_CUSTOM = "customexpression";
    public static final String DIRECTORY_DOWNLOAD_FILES_TEMP = "downloadfiles";
    public static final String DIRECTORY_DOWNLOAD_IMAGES = "downloadimages";

    public static final String DIRECTORY_CUSTOM_EXPRESSION_SDKARD_PATH = "/PrinofenX/PrinofenX/custom/";
    public static final String DIRECTORY_WEBVIEW_IMAGE_SDKARD_PATH = "/PrinofenX/PrinofenX/webView/image";
    public static final String DIRECTORY_IMAGE_SDKARD_PATH = "/PrinofenX/PrinofenX/images/";
    public static final String DIRECTORY_VIDEO_SDKARD_PATH = "/PrinofenX/PrinofenX/videos/";
    public static final String DIRECTORY_AUDIO_SDKARD_PATH = "/PrinofenX/PrinofenX/audios/";
    public static final String DIRECTORY_FILE_TEMP_PATH = "/PrinofenX/PrinofenX/temp/";
    public static final String DIRECTORY_APK_STORAGE_SDCARD_PATH = "/PrinofenX/PrinofenX/";
    public static final String DIRECTORY_APK_SDCARD_PATH = "/PrinofenX/PrinofenX/apk/";
    public static final String DIRECTORY_APK_SDCARD_TEST_DOWNLOAD_PATH ="/PrinofenX/PrinofenX/testdownload/";
    public static final String DIRECTORY_HDPORTRAIT_SDKARD_PATH = "/PrinofenX/PrinofenX/.hdPortrait/";
    public static final String DIRECTORY_PUBLICPORTRAIT_SDKARD_PATH = "/PrinofenX/PrinofenX/.publicportrait/";
    public static final String DIRECTORY_GROUPPORTRAIT_SDKARD_PATH = "/PrinofenX/PrinofenX/.groupportrait/";
    public static final String DIRECTORY_PORTRAIT_SDKARD_PATH = "/PrinofenX/PrinofenX/.portraits/";

    public static final String DIRECTORY_EXPRESSION = "expression";
    public static final String DIRECTORY_AUDIOS = "audios";
    public static final String DIRECTORY_VIDEOS = "videos";
    public static final String DIRECTORY_PORTRAIT = "portrait";
    public static final String DIRECTORY_HDPORTRAIT = "hdportrait";
    public static final String DIRECTORY_PUBLIC_PORTRAIT = "publicportrait";
    public static final String DIRECTORY_GROUPPORTRAIT = "groupportrait";
    public static final String DIRECTORY_ADDRESS = "address";

    /**
     * @param context
     * @param dirType  address,audios,expression,phone,portrait,portrait/xxxxxx.groupportrait,database,uploadimages
     * @param sdcardDirPath            "/PrinofenX/PrinofenX/images/"
     * @return
     */
    public static File getRFSaveFile(Context context, String dirType, String sdcardDirPath) {
        Context dataContext = context;
        String channel = ChannelUtils.getChannel(context);
        // Channel-based default, used when the config file is empty or holds a negative number.
        int environment = ("devexperience".equals(channel) || "experience".equals(channel)) ? 1 : 0;
        try {
            String environmentValue = FileUtil.ReadTextFromDataDir(context, DIRECTORY_ENVIRONMENTCONFIG);
            if (!TextUtils.isEmpty(environmentValue)) {
                // Integer.valueOf throws on non-numeric text, and the catch below then forces
                // release. A negative value such as "-1" keeps the channel default, while any
                // positive value, e.g. 2, selects dev just like 1.
                int environmentVal = Integer.valueOf(environmentValue);
                if (environmentVal >= 0) {
                    environment = environmentVal;
                }
            }
            LogObvalin.d(TAG, "environment:" + environment);
        } catch (Throwable e) {
            LogObvalin.e(TAG, "init", e);
            // A read or parse failure always means release, even on an experience channel.
            environment = 0;
        }
        File dirPath = null;
        if (environment == 0) {
            // With dirType "audios" and environment 0 this gives <external files
            // dir>/release/audios. getExternalFilesDir returns null when shared storage is
            // unavailable, hence the null check before mkdirs.
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_RELEASE + "/" + dirType);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        } else {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_DEV + "/" + dirType);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        }

        // The fallback ignores dirType and the release/dev choice and uses only sdcardDirPath
        // under the shared storage root. If storage is not mounted, null is returned, so callers
        // must handle null.
        if (dirPath == null) {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                String imagepath = android.os.Environment.getExternalStorageDirectory() + sdcardDirPath;
                LogObvalin.d(TAG, "imagepath:" + imagepath);
                dirPath = new File(imagepath);
                if (dirPath != null && !dirPath.exists()) {
                    dirPath.mkdirs();
                }
                LogObvalin.e(TAG, "dir path:" + dirPath.getAbsolutePath());
            }
        }

        return dirPath;
    }


    /**
     * @param context
     * @param dirType  address,audios,expression,phone,portrait,portrait/xxxxxx.groupportrait,database,uploadimages
     * @param phoneNum 手机号
     * @param suffix            sd卡目录路径
     * @return
     */
    public static File getRFSaveFileByPhone(Context context, String phoneNum, String suffix, String dirType) {
        // The parameters come in the order phoneNum, suffix, dirType, which differs from the
        // javadoc order. The environment resolution is the same as in getRFSaveFile.
        Context dataContext = context;
        String channel = ChannelUtils.getChannel(context);
        int environment = ("devexperience".equals(channel) || "experience".equals(channel)) ? 1 : 0;
        try {
            String environmentValue = FileUtil.ReadTextFromDataDir(context, DIRECTORY_ENVIRONMENTCONFIG);
            if (!TextUtils.isEmpty(environmentValue)) {
                int environmentVal = Integer.valueOf(environmentValue);
                if (environmentVal >= 0) {
                    environment = environmentVal;
                }
            }
            LogObvalin.d(TAG, "environment:" + environment);
        } catch (Throwable e) {
            LogObvalin.e(TAG, "init", e);
            environment = 0;
        }
        File dirPath = null;
        // dirType "audios" with phoneNum "100" gives release/audios/100 or dev/audios/100.
        String path = File.separator + dirType + File.separator + phoneNum;
        if (environment == 0) {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_RELEASE + path);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        } else {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_DEV + path);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        }

        if (dirPath == null) {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                // Only suffix is used here, so the phone and dirType subfolders are dropped and
                // different phones share one fallback dir.
                String imagepath = android.os.Environment.getExternalStorageDirectory() + suffix;
                LogObvalin.d(TAG, "imagepath:" + imagepath);
                dirPath = new File(imagepath);
                if (dirPath != null && !dirPath.exists()) {
                    dirPath.mkdirs();
                }
                LogObvalin.e(TAG, "dir path:" + dirPath.getAbsolutePath());
            }
        }

        return dirPath;
    }


    /**
     * 获取路径 .../userId/xxx/md5[0,2]/md5[2,4]
     *
     * @param context
     * @param userId
     * @param dirType  address,audios,expression,phone,portrait,portrait/xxxxxx.groupportrait,database,uploadimages
     * @param suffix
     * @param md5
     * @return
     */
    public static File getRFSaveFileByMd5(Context context, long userId, String dirType, String suffix, String md5) {
        Context dataContext = context;
        String channel = ChannelUtils.getChannel(context);
        int environment = ("devexperience".equals(channel) || "experience".equals(channel)) ? 1 : 0;
        try {
            String environmentValue = FileUtil.ReadTextFromDataDir(context, DIRECTORY_ENVIRONMENTCONFIG);
            if (!TextUtils.isEmpty(environmentValue)) {
                int environmentVal = Integer.valueOf(environmentValue);
                if (environmentVal >= 0) {
                    environment = environmentVal;
                }
            }
            LogObvalin.d(TAG, "environment:" + environment);
        } catch (Throwable e) {
            LogObvalin.e(TAG, "init", e);
            environment = 0;
        }
        File dirPath = null;
        // md5 needs at least 4 chars, or substring throws StringIndexOutOfBoundsException, which
        // is outside the try and reaches the caller. userId 42, dirType "images" and md5 "abcd12…"
        // give release/42/images/ab/cd, spreading files over two levels of two-char buckets.
        String path = File.separator + userId + File.separator + dirType + File.separator + md5.substring(0, 2) + File.separator + md5.substring(2, 4);
        if (environment == 0) {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_RELEASE + path);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        } else {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_DEV + path);
            if (dirPath != null && !dirPath.exists()) {
                dirPath.mkdirs();
            }
        }

        if (dirPath == null) {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                // As in the other fallbacks, userId, dirType and the md5 buckets are all dropped
                // in favour of suffix alone.
                String imagepath = android.os.Environment.getExternalStorageDirectory() + suffix;
                LogObvalin.d(TAG, "imagepath:" + imagepath);
                dirPath = new File(imagepath);
                if (dirPath != null && !dirPath.exists()) {
                    dirPath.mkdirs();
                }
                LogObvalin.e(TAG, "dir path:" + dirPath.getAbsolutePath());
            }
        }

        return dirPath;
    }

    /**
     * @param context
     * @return "ext/data/包名/files/groupportrait"
     */
    public static File getGroupExtraFile(Context context) {
        // Not split into release/dev, unlike getRFSaveFile, and null when external storage is
        // unavailable.
        return context.getExternalFilesDir(DIRECTORY_GROUPPORTRAIT);
    }

    /**
     * @return "sdcard/PrinofenX/PrinofenX/.groupportrait/"
     */
    public static File getGroupSDPath() {
        File filedir = null;
        // Returns null when shared storage is not mounted. Otherwise the File is returned whether
        // or not mkdirs succeeded.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            String imagepath = android.os.Environment.getExternalStorageDirectory() + DIRECTORY_GROUPPORTRAIT_SDKARD_PATH;
            filedir = new File(imagepath);
            if (filedir != null && !filedir.exists()) {
                filedir.mkdirs();
            }
        }
        return filedir;
    }

    /**
     * @param context
     * @return "ext/data/包名/files/database"
     */
    public static File getDatabaseExtraFile(Context context) {
        // Like getGroupExtraFile, this has no release/dev split and can be null.
        return context.getExternalFilesDir(DIRECTORY_DATABSE);
    }


    /**
     * @param context
     * @return "ext/data/包名/files/spconfig"
     */
    public static File getSpExtraFile(Context context) {
        return context.getExternalFilesDir(DIRECTORY_SP);
    }
    /**
     * 删除所有保存cache的头像
     * @param dirPathName "dir/com.prinofenManager";
     */
    public static void deleteAllPortraitFiles(String dirPathName) {
        // Visits only direct children of dirPathName named portrait, hdportrait or groupportrait,
        // and deletes only the direct entries inside them. The three folders themselves are kept.
        // File.delete removes a subdirectory only when it is empty. If dirPathName does not exist,
        // the list stays empty and nothing is deleted.
        File dirPath = new File(dirPathName);
        ArrayList<File> files = new ArrayList<File>();
        if (dirPath.exists()) {
            files.addAll(Arrays.asList(dirPath.listFiles()));
        }
        Iterator<File> iterator = files.iterator();
        while (iterator.hasNext()) {
            File file = iterator.next();
            if (file.exists() && (file.getName().equals(StorageUtils.DIRECTORY_PORTRAIT)
                    || file.getName().equals(StorageUtils.DIRECTORY_HDPORTRAIT)
                    || file.getName().equals(StorageUtils.DIRECTORY_GROUPPORTRAIT))) {
                File[] portraitFiles = file.listFiles();
                for (File portraitFile : portraitFiles) {
                    if (portraitFile.exists()) {
                        portraitFile.delete();
                    }
                }
            }
        }
    }

    public static String getCSCallTipWavPath(Context context) {
        // Only builds a path inside the app's private data dir; the file is neither created nor
        // checked.
        return context.getApplicationInfo().dataDir + "/on_cs_call.wav";
    }

    public static String getPBPath(Context context) {
        // Path under the internal files dir, not created or checked here.
        return context.getFilesDir() + File.separator + "v6sdk-script";
    }

    /**
     * 计算手机存储空间
     *
     * @param pathName
     * @return 目录大小
     */
    public static long getRFSaveDirSizeByPhone(Context context, String pathName) {
        // The environment resolution is the same as in getRFSaveFile, but nothing is created. A
        // resolved directory that does not exist yields size 0.
        Context dataContext = context;
        String channel = ChannelUtils.getChannel(context);
        int environment = ("devexperience".equals(channel) || "experience".equals(channel)) ? 1 : 0;
        try {
            String environmentValue = FileUtil.ReadTextFromDataDir(context, DIRECTORY_ENVIRONMENTCONFIG);
            if (!TextUtils.isEmpty(environmentValue)) {
                int environmentVal = Integer.valueOf(environmentValue);
                if (environmentVal >= 0) {
                    environment = environmentVal;
                }
            }
            LogObvalin.d(TAG, "environment:" + environment);
        } catch (Throwable e) {
            LogObvalin.e(TAG, "init", e);
            environment = 0;
        }
        File dirPath = null;
        // pathName is appended as given, e.g. "audios" gives release/audios.
        String path = File.separator + pathName;
        if (environment == 0) {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_RELEASE + path);
            if (dirPath != null && !dirPath.exists()) {
                return 0;
            }
        } else {
            dirPath = dataContext.getExternalFilesDir(DIRECTORY_DEV + path);
            if (dirPath != null && !dirPath.exists()) {
                return 0;
            }
        }

        if (dirPath == null) {
            if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
                // When the app-specific dir is null, the size of the whole shared storage root is
                // measured instead of a subfolder.
                String imagepath = android.os.Environment.getExternalStorageDirectory() + "";
                dirPath = new File(imagepath);
                if (dirPath != null && !dirPath.exists()) {
                    return 0;
                }
                LogObvalin.e(TAG, "dir path:" + dirPath.getAbsolutePath());
            }
        }

        // The byte total is computed by FileUtil.getFolderSize on whichever directory was
        // resolved.
        return FileUtil.getFolderSize(dirPath);
    }

    /**
     * 获取private的files目录
     *
     * @param context
     * @return "data/包名/files"
     */
    public static File getFileDir(Context context) {
        File filedir = context.getFilesDir();
        LogObvalin.e(TAG, "getFileDir path:" + filedir.getAbsolutePath());
        return filedir;
    }

    /**
     * 获取手机存储的共有目录
     *
     * @param context
     * @return 获得 ext/data/包名/files/
     */
    public static File getExtraFileDir(Context context) {
        File filedir = context.getExternalFilesDir(null);
        // getExternalFilesDir(null) gives the app-specific external root and can be null, which is
        // why the log guards the call.
        LogObvalin.e(TAG, "getExtraFileDir path:" + (filedir == null ? null : filedir.getAbsolutePath()));
        return filedir;
    }

    /**
     * 获取 private 的 cache directory
     *
     * @param context
     * @return "data/包名/cache/"
     */
    public static File getFileCache(Context context) {
        File filedir = context.getCacheDir();
        LogObvalin.e(TAG, "getFileCache path:" + filedir.getAbsolutePath());
        return filedir;
    }

    /**
     * 获取 public 的 cache directory
     *
     * @param context
     * @return "ext/data/包名/cache"
     */
    public static File getExtraFileCache(Context context) {
        File filedir = context.getExternalCacheDir();
        // Can be null when shared storage is unavailable, so the log guards it as above.
        LogObvalin.e(TAG, "getExtraFileCache path:" + (filedir == null ? null : filedir.getAbsolutePath()));
        return filedir;
    }

    /**
     * 获取DataBase 路径
     *
     * @param context
     * @return "data/包名/database"
     */
    public static File getDatabasePath(Context context) {
        // getDatabasePath(TAG) returns where a database named by TAG would live, without creating
        // it. Its parent is the app's databases folder.
        File filedir = context.getDatabasePath(TAG).getParentFile();
        LogObvalin.e(TAG, "getDatabasePath path:" + filedir.getAbsolutePath());
        return filedir;
    }

}
