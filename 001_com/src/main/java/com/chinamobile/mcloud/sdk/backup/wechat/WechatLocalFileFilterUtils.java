package com.chinamobile.mcloud.sdk.backup.wechat;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.chinamobile.mcloud.sdk.base.data.localfile.FileBean;
import com.huawei.mcs.cloud.file.node.FileNode;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 微信本地文件扫描: finds the files in WeChat's local folders and sorts them by type for the backup.
 */
public class WechatLocalFileFilterUtils {

    private static final String SDCARD = Environment.getExternalStorageDirectory().getAbsolutePath();

    /** WeChat's folders for received files and for saved pictures and videos. */
    public static final String[] listPaths = new String[]{
            SDCARD + "/tencent/MicroMsg/Download",
            SDCARD + "/tencent/MicroMsg/WeiXin",
            SDCARD + "/Android/data/com.tencent.mm/MicroMsg/Download"
    };

    private static final String[] DOC_TYPES = new String[]{
            ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"
    };

    /** The found files by type; "all" holds the files of no other type (the "other" switch). */
    private static final Map<FileNode.Type, List<FileBean>> weChatFiles = new EnumMap<>(FileNode.Type.class);

    public interface LoadLocalFilesCallback {
        /**
         * Called once on the main thread with the storage root the folders lie under and every
         * file found in them.
         */
        void onLoaded(String path, List<FileBean> datas);
    }

    private WechatLocalFileFilterUtils() {
    }

    /** Scans the WeChat folders off the main thread. */
    public static void loadLocalFiles(Context context, LoadLocalFilesCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<FileBean> datas = new ArrayList<>();
            for (String path : listPaths) {
                collect(new File(path), datas);
            }
            mainHandler.post(() -> callback.onLoaded(SDCARD, datas));
        }, "WechatLocalFileScan").start();
    }

    private static void collect(File dir, List<FileBean> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Hidden entries (.nomedia, thumbnail caches) are not user files.
            if (file.getName().startsWith(".")) {
                continue;
            }
            if (file.isDirectory()) {
                collect(file, out);
            } else if (file.length() > 0) {
                out.add(new FileBean(file.getAbsolutePath(), file.getName(), file.length(), file.lastModified()));
            }
        }
    }

    /** Sorts the found files by type and keeps them for WeChatBackupManager.start(). */
    public static void setTypeToWeChatFile(List<FileBean> datas) {
        Map<FileNode.Type, List<FileBean>> sorted = new EnumMap<>(FileNode.Type.class);
        for (FileNode.Type type : new FileNode.Type[]{FileNode.Type.photo, FileNode.Type.video,
                FileNode.Type.document, FileNode.Type.all}) {
            sorted.put(type, new ArrayList<>());
        }
        for (FileBean bean : datas) {
            sorted.get(getType(bean.name)).add(bean);
        }
        synchronized (weChatFiles) {
            weChatFiles.clear();
            weChatFiles.putAll(sorted);
        }
    }

    static FileNode.Type getType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String suffix : DisplayConstants.IMAGE_TYPES) {
            if (lower.endsWith(suffix.toLowerCase(Locale.ROOT))) {
                return FileNode.Type.photo;
            }
        }
        for (String suffix : DisplayConstants.VIDEO_TYPES) {
            if (lower.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                return FileNode.Type.video;
            }
        }
        for (String suffix : DOC_TYPES) {
            if (lower.endsWith(suffix)) {
                return FileNode.Type.document;
            }
        }
        return FileNode.Type.all;
    }

    /** The kept files of one type (empty before the first scan). */
    static List<FileBean> getWeChatFiles(FileNode.Type type) {
        synchronized (weChatFiles) {
            List<FileBean> list = weChatFiles.get(type);
            return list == null ? new ArrayList<>() : new ArrayList<>(list);
        }
    }
}
