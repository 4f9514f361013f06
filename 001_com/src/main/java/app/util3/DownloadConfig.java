/*
 * Holds immutable download settings, filled through a nested Builder whose build step supplies
 * defaults for any blank text field and for retry count and priority left at -1. create(Context)
 * returns a config that carries only those defaults. Fields are package-private, so code in this
 * package reads them directly. networkType and notificationVisibility are not defaulted in
 * applyDefaults, so they reach the config as -1.
 */
package app.util3;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

/**
 * 创建下载配置
 */
public class DownloadConfig {
    final String title;
    final String description;
    /**
     * 下载请求的网络类型
     */
    final int networkType;
    final int notificationVisibility;
    /**
     * 下载器存放路径
     */
    final String destDirectory;
    /**
     * 下载文件名
     */
    final String fileName;
    /**
     * 下载失败后最大重试多少次，默认3次
     */
    final int maxRetries;
    /**
     * 默认下载的文件mime type
     */
    final String mimeType;
    final int priority;
    /**
     * 是否显示通知栏, 默认显示
     */
    final boolean showNotification;
    /**
     * Builds with nothing assigned, so every value comes from applyDefaults or the builder's field
     * initialisers.
     */
    public static DownloadConfig create(Context context) {
        return new Builder(context).build();
    }

    /**
     * Copies each builder value into final fields, so later changes to the builder do not affect
     * this config.
     */
    private DownloadConfig(Builder builder) {
        title = builder.title;
        description = builder.description;
        networkType = builder.networkType;
        notificationVisibility = builder.notificationVisibility;
        destDirectory = builder.destDirectory;
        fileName = builder.fileName;
        maxRetries = builder.maxRetries;
        mimeType = builder.mimeType;
        priority = builder.priority;
        showNotification = builder.showNotification;
    }

    public static class Builder {
        /**
         * Only the application context is kept, so the builder does not hold on to an Activity
         * passed in.
         */
        private Context appContext;
        private String title;
        private String description;
        /**
         * 下载请求 类型
         */
        private int networkType = -1;
        /**
         * -1 marks an int field as unset; applyDefaults replaces it for maxRetries and priority
         * only.
         */
        private int notificationVisibility = -1;
        private String destDirectory;
        private String fileName;
        private int maxRetries = -1;
        private String mimeType;
        private int priority = -1;
        private boolean showNotification = true;

        public Builder(Context context) {
            appContext = context.getApplicationContext();
        }

        private void applyDefaults() {
            if (TextUtils.isEmpty(title)) {
                title = "和生活陕西";
            }
            if (TextUtils.isEmpty(description)) {
                description = "正在下载";
            }
            if (TextUtils.isEmpty(destDirectory)) {
                // The default is the standard Downloads directory name, not an absolute path.
                destDirectory = Environment.DIRECTORY_DOWNLOADS;
            }
            if (TextUtils.isEmpty(fileName)) {
                fileName = "huisanqin.apk";
            }
            if (TextUtils.isEmpty(mimeType)) {
                //apk的mime type
                mimeType = "application/vnd.android.package-archive";
            }
            if (maxRetries == -1) {
                maxRetries = 3;
            }
            if (priority == -1) {
                priority = 1;
            }
        }

        public DownloadConfig build() {
            // Defaults must be applied before the constructor copies the fields, otherwise blank
            // values would be carried into the config.
            applyDefaults();
            return new DownloadConfig(this);
        }
    }
}
