/*
 * Classifies download records by their numeric status and repairs records and files after a
 * failure or an unrecorded completion. Every method that takes a record, apart from isValidTask
 * itself, starts with isValidTask, so a null record or one whose url fails UrlUtil.isValidUrl
 * makes it return false or do nothing. updateDownloadRange writes a new status through the
 * supplied DownloadFileWriter, and renameTempFileIfComplete moves the temporary file at
 * getFilePath2 to getFilePath once its size matches.
 */
package com.cmic.filedownloader.util;

import com.cmic.filedownloader.DownloadFileInfo;
import com.cmic.filedownloader.base.BaseUrlFileInfo;
import com.cmic.filedownloader.file_download.database.DownloadFileWriter;

import java.io.File;

/**
 * <p>
 * Description: 任务状态显示工具方法
 * </p>
 */
public class TaskStatusUtils {

    /**
     * 判断任务是否可以重试
     *
     * @return 任务状态为1、2、3、4、9或11时返回true, 否则返回false
     */
    public static boolean isRetryableTask(DownloadFileInfo taskInfo) {
        if (!isValidTask(taskInfo)) {
            return false;
        }

        final int status = taskInfo.getStatus();
        switch (status) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 9:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * 判断任务是否不可以重试
     *
     * @return 有效任务且不可重试时返回true, 否则返回false
     */
    public static boolean isNotRetryableTask(
            DownloadFileInfo taskInfo) {
        if (!isValidTask(taskInfo)) {
            return false;
        }
        // For an invalid task both this method and isRetryableTask return false, so this is not
        // simply the negation of isRetryableTask.
        return !isRetryableTask(taskInfo);
    }

    /**
     * @return 是否下载完成
     */
    public static boolean isCompletedTask(DownloadFileInfo taskInfo) {
        if (!isValidTask(taskInfo)) {
            return false;
        }

        return taskInfo.getStatus() == 5;
    }

    /**
     * @return 是否有已下载的文件
     */
    public static boolean hasExistingTempFile(DownloadFileInfo fileInfo) {
        if (!isValidTask(fileInfo)) {
            return false;
        }

        // A non-negative byte count only lets the check go ahead; the file at getFilePath2 must
        // also exist as a regular file at an absolute path.
        if (fileInfo.getDownloadedBytes() >= 0) {
            return FileUtils.isExistingFile(fileInfo.getFilePath2());
        }
        return false;
    }

    /**
     * <li>下载失败后修正下载数据</li>
     */
    public static void updateDownloadRange(DownloadFileWriter writer, DownloadFileInfo fileInfo) {
        if (!isValidTask(fileInfo)) {
            return;
        }

        final String url = fileInfo.getUrl();
        // The default status written is 7; statuses 1 to 4 and 11 get 10 instead when
        // getNetworkType returns 1.
        int status = 7;
        final int currentStatus = fileInfo.getStatus();
        switch (currentStatus) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 11:
                int networkType = fileInfo.getNetworkType();
                if (networkType == 1) {
                    status = 10;
                }

                try {
                    // A write failure is printed and then ignored, so the caller is not told
                    // whether the record changed.
                    writer.updateRange(url, status, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Records already at status 5, 6, 7 or 10 are left as they are.
            case 5:
            case 6:
            case 7:
            case 10:
                // ignore
                break;
            // Any other status, such as 8 or 9, is rewritten to 7 whatever the network type.
            default:
                try {
                    writer.updateRange(url, status, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * <li>检查下载任务是否有效</li>
     * <li>1. 下载信息是否存在</li>
     * <li>2. url是否有效</li>
     */
    public static boolean isValidTask(BaseUrlFileInfo fileInfo) {
        return fileInfo != null && UrlUtil.isValidUrl(fileInfo.getUrl());
    }

    /**
     * 判断status是否为失败/错误状态
     *
     * @param status 下载状态
     */
    public static boolean isErrorStatus(int status) {
        switch (status) {
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }

    /**
     * <li>判断当前缓存文件是否下载完成。当缓存的文件已下载字节数和文件总大小相同时，表示下载完成。此时需要将临时文件修改成最终下载文件。</li>
     *
     * <pre>
     * 规则：
     *
     * <li>
     *     <ol>已下载完成状态：当最终的下载文件存在且文件大小与已下载字节数、文件总大小都相同时，返回true</ol>
     * </li>
     *
     * <li>
     * <ol>其他状态：当已下载字节数和文件总大小相同，缓存文件存在且大小一致、最终文件不存在时，将缓存文件重命名为最终的下载文件，返回重命名结果</ol>
     * </li>
     * </pre>
     */
    public static boolean renameTempFileIfComplete(DownloadFileInfo fileInfo) {
        if (!isValidTask(fileInfo)) {
            return false;
        }

        if (isCompletedTask(fileInfo)) {
            // 下载完成状态，确认本地文件存在且大小正确
            File localFile = new File(fileInfo.getFilePath());
            // A record at status 5 is only confirmed, and only when the final file's length equals
            // both the downloaded byte count and the total size; nothing is renamed.
            return localFile.exists() && localFile.length() == fileInfo.getDownloadedBytes()
                    && localFile.length() == fileInfo.getFileSize();
        } else if (fileInfo.getDownloadedBytes() == fileInfo.getFileSize()) {
            // 下载状态未更新，但是缓存文件存在。此时完成缓存文件重命名操作。
            File tempFile = new File(fileInfo.getFilePath2());
            File destFile = new File(fileInfo.getFilePath());
            // For example, with fileSize and downloadedBytes both 1000, a 1000-byte temp file is
            // renamed when no final file exists; an existing final file blocks the rename and
            // gives false.
            return tempFile.exists() && tempFile.length() == fileInfo.getDownloadedBytes() &&
                    !destFile.exists() && tempFile.renameTo(destFile);
        }
        return false;
    }

}
